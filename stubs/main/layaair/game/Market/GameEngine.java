// Stand-in for the LayaAir engine (not rebuilt here): no script runs and no game is drawn. Its view is a
// plain text view that shows the game URL it was given (option "gameUrl") and the engine's state.
package layaair.game.Market;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;

public class GameEngine implements IPlugin {
    private final Context mContext;
    private final Map<String, String> mOptions = new HashMap<>();
    private IPluginRuntimeProxy mProxy;
    private TextView mView;
    private String mState = "created";

    public GameEngine(Context context) {
        mContext = context;
    }

    @Override
    public void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy) {
        mProxy = proxy;
    }

    @Override
    public void game_plugin_set_option(String key, String value) {
        mOptions.put(key, value);
    }

    @Override
    public void game_plugin_init(int type) {
        mView = new TextView(mContext);
        mView.setGravity(Gravity.CENTER);
        mView.setBackgroundColor(Color.rgb(16, 32, 48));
        mView.setTextColor(Color.WHITE);
        mView.setTextSize(18);
        setState("running");
    }

    @Override
    public View game_plugin_get_view() {
        return mView;
    }

    @Override
    public void game_plugin_onPause() {
        setState("paused");
    }

    @Override
    public void game_plugin_onResume() {
        setState("running");
    }

    @Override
    public void game_plugin_onDestory() {
        setState("destroyed");
    }

    private void setState(String state) {
        mState = state;
        if (mView != null) {
            mView.setText("LayaAir game (stand-in)\n" + mOptions.get("gameUrl") + "\n" + mState);
        }
    }
}
