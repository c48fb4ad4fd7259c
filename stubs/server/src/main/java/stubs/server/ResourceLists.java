/*
 * Part of the server replacement (see StubServer): the resource configuration, the resource lists, the packs and the
 * APK, computed from stubs/server/data.
 */
package stubs.server;

import java.io.IOException;
import java.util.Map;

public class ResourceLists {
    private final StubServer server;

    ResourceLists(StubServer server) {
        this.server = server;
    }

    /** The reply to PATH, or null when it is not one of these endpoints. */
    Object route(String path, Map<String, String> q) throws IOException {
        return null;
    }
}
