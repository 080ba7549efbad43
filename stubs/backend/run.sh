#!/usr/bin/env bash
# Starts the stand-in backend (Backend.java) in the foreground, from the repository root.
# First creates, if missing, under target/stub/ (password "changeit"):
#   server.p12  key store: self-signed certificate for api.example, api.appmaker.example,
#               results.example, appapi.example, localhost and 127.0.0.1
#   server.pem  that certificate (for curl --cacert)
#   trust.p12   PKCS12 trust store holding the certificate as a trusted entry
# Usage: stubs/backend/run.sh [--certs-only] [Backend options, e.g. --https-port 8443 --http-port 8080]
set -euo pipefail
cd "$(dirname "$0")/../.."

dir=target/stub
pass=changeit
mkdir -p "$dir"

if [ ! -f "$dir/server.p12" ]; then
  rm -f "$dir/server.pem" "$dir/trust.p12"
  keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=api.example, OU=stand-in backend for tests" \
    -ext "SAN=dns:api.example,dns:api.appmaker.example,dns:results.example,dns:appapi.example,dns:localhost,ip:127.0.0.1" \
    -storetype PKCS12 -keystore "$dir/server.p12" -storepass "$pass" -keypass "$pass"
fi
if [ ! -f "$dir/server.pem" ]; then
  keytool -exportcert -rfc -alias backend -keystore "$dir/server.p12" -storepass "$pass" -file "$dir/server.pem"
fi
if [ ! -f "$dir/trust.p12" ]; then
  keytool -importcert -noprompt -alias backend -file "$dir/server.pem" \
    -storetype PKCS12 -keystore "$dir/trust.p12" -storepass "$pass"
fi

if [ "${1:-}" = "--certs-only" ]; then
  exit 0
fi
exec java stubs/backend/Backend.java --keystore "$dir/server.p12" --storepass "$pass" "$@"
