package fr.maxcom.http;

/**
 * Stand-in for the fr.maxcom library's local streaming server, which no registry serves. The app
 * plays decrypt.mp4 from storage and never starts one; it only stops one it holds.
 */
public class LocalSingleHttpServer {
    public void stop() {
        // nothing runs, so nothing to stop
    }
}
