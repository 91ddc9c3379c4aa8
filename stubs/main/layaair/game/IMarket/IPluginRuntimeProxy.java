// Stand-in for the LayaAir engine (not rebuilt here): the host's proxy that MainActivity hands to the
// engine. Nothing in the app or in this stand-in calls a member of it, so it holds none.
package layaair.game.IMarket;

public interface IPluginRuntimeProxy {
}
