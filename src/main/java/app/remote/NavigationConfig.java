package app.remote;

/**
 * The navigation notice list's reply; like every resource list reply, its version is data.ver.
 */
public class NavigationConfig extends VersionConfig {

    public NavigationConfig(String content) {
        super(content);
    }
}
