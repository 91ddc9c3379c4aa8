package demo;

import android.app.Activity;

import layaair.game.IMarket.IPluginRuntimeProxy;

/**
 * The host's side of the engine, handed to it by MainActivity.initEngine. The engine asks nothing
 * of its host here (IPluginRuntimeProxy declares no members); SDK work goes through JSBridge.
 */
public class RuntimeProxy implements IPluginRuntimeProxy {

    public RuntimeProxy(Activity activity) {
    }
}
