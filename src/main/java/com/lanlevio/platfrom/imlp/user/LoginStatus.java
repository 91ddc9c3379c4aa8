package com.lanlevio.platfrom.imlp.user;

import com.lanlevio.platfrom.verify.NTToken;

/**
 * Optional hook told of a successful platform login with the stored token.
 */
public interface LoginStatus {

    void onSuccess(NTToken token);
}
