// Server replacement: an area's set of function-id handlers.
package portal;

public interface Api {
    void register(PortalServer server);
}
