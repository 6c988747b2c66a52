// Stand-in for the HMS players client: the game player of the signed-in account.
package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class PlayersClient {

    /**
     * Unlike HMS, this stub ignores isRequirePlayerId, which chooses whether the player ID is
     * returned.
     */
    public Task<Player> getGamePlayer(boolean isRequirePlayerId) {
        AuthHuaweiId account = HuaweiIdAuthManager.getAuthResult();
        if (account == null) {
            return Task.failed(new ApiException(new Status(7013, null)));
        }
        return Task.of(new Player(account.getDisplayName()));
    }
}
