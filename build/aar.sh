#!/bin/bash
# Run by Maven (antrun, generate-sources) with two ':'-separated lists of AAR files:
#   $1 = compile/runtime-scope AARs, $2 = test-scope AARs.
# Unpacks their classes.jar into target/classes (resp. target/test-classes), links the
# app's and the libraries' res/ with aapt v1 into target/resources.ap_ plus R.java for
# the app and every library package, and writes Robolectric's test_config.properties.
set -euo pipefail
trap 'echo "build/aar.sh: failed at line $LINENO" >&2' ERR
T=$PWD/target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar/test" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/assets"

res=(-S src/main/res) pkgs=()
IFS=: read -ra main <<< "${1:-}"
IFS=: read -ra test <<< "${2:-}"
for f in $(printf '%s\n' "${main[@]}" | sort); do
  d=$T/aar/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  unzip -qo "$d/classes.jar" -d "$T/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  if [ -d "$d/res" ]; then # aapt2-era syntax that aapt v1 rejects: <id name=..>, format= on android: attrs,
    # fractions in <dimen>, forward @id/ references in layouts
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
      -e 's#<dimen name="\([^"]*\)">\([0-9.]*%\)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res+=(-S "$d/res")
  fi
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
for f in "${test[@]}"; do
  unzip -qo "$f" classes.jar -d "$T/aar/test" && unzip -qo "$T/aar/test/classes.jar" -d "$T/test-classes"
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -I "$FW" \
  -J "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$T/assets
android_custom_package=com.landelio.parasinstitute
PROPS
