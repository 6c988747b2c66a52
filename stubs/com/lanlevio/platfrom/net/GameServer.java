// Stand-in for the game's server, in-process: checks players, makes orders, confirms delivery, keeps role data.
package com.lanlevio.platfrom.net;

import com.google.gson.Gson;
import com.huawei.hms.jos.games.player.Player;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class GameServer {

    /** Product of each order that this server made, by order ID. */
    private final Map<String, String> orders = new HashMap<String, String>();
    private final List<YZXAnalyticsParams> roles = new ArrayList<YZXAnalyticsParams>();

    public String checkPlayer(Map<String, Object> request) throws UnsupportedEncodingException {
        String sign = URLDecoder.decode(String.valueOf(request.get("playerSSign")), "UTF-8");
        boolean valid = Player.sign("" + request.get("playerId") + request.get("playerTs")).equals(sign);
        String check = "{\"rtnCode\":" + (valid ? 0 : -1) + "}";
        return new Gson().toJson(Collections.singletonMap("data", Collections.singletonMap("data", check)));
    }

    public String makeOrder(String productId) {
        String orderId = UUID.randomUUID().toString();
        orders.put(orderId, productId);
        return orderId;
    }

    public String deliverNotify(Map<String, Object> request) {
        boolean known = request.get("productId").equals(orders.get(request.get("orderNum")));
        return "{\"data\":{\"resultCode\":" + (known ? 1 : 0) + "}}";
    }

    public void submitInfo(YZXAnalyticsParams params) {
        roles.add(params);
    }

    public List<YZXAnalyticsParams> getRoles() {
        return roles;
    }
}
