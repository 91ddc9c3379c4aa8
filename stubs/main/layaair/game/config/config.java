// Stand-in for the LayaAir engine (not rebuilt here): the engine's settings that MainActivity reads.
package layaair.game.config;

public class config {
    private static final config sInstance = new config();

    /** Whether the host checks the network before the game starts; on unless a host turns it off. */
    public boolean m_bCheckNetwork = true;

    public static config GetInstance() {
        return sInstance;
    }
}
