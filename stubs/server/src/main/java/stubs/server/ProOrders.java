/*
 * Part of the server replacement (see StubServer): the Pro page's intro, WeChat Pay orders and their check. Billing
 * stand-in: an order stays unpaid unless a test's own call marks it paid.
 */
package stubs.server;

import java.io.IOException;
import java.util.Map;

public class ProOrders {
    private final StubServer server;

    ProOrders(StubServer server) {
        this.server = server;
    }

    /** The reply to PATH, or null when it is not one of these endpoints. */
    Object route(String path, Map<String, String> q) throws IOException {
        return null;
    }
}
