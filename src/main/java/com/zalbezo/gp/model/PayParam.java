package com.zalbezo.gp.model;

import android.text.TextUtils;

/**
 * Order parameters the game hands to the SDK. The host writes the fields directly.
 * A pre-registration reward carries only serverId, roleid, sdkuid and googleSku; a purchase
 * adds product, amount, cpOrderId and ctext.
 */
public class PayParam {
    public String serverId;
    public String roleid;
    public String sdkuid;
    public String product;
    public String amount;
    public String googleSku;
    public String cpNotifyUrl;
    public String ctext;
    public String cpOrderId;

    /**
     * True when the fields every pay call needs (server, role, user and product id) are set.
     */
    public boolean checkParam() {
        return !TextUtils.isEmpty(serverId) && !TextUtils.isEmpty(roleid)
                && !TextUtils.isEmpty(sdkuid) && !TextUtils.isEmpty(googleSku);
    }
}
