// Stand-in for the platform's login callback.
package com.lanlevio.platfrom.imlp.user;

import com.lanlevio.platfrom.verify.NTToken;

public interface LoginStatus {
    void onSuccess(NTToken token);
}
