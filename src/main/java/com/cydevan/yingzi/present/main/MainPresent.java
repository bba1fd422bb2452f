/*
 * Fetches the server's feature switch list and updates RoseBarApplication.IS_SHOW_BURN from it.
 * After a successful reply it posts a TAG_GET_FUNCTIONAL_OPEN event on the bus so other components
 * can re-read the flag. On a network error, the error is shown and no event is posted.
 */
package com.cydevan.yingzi.present.main;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.event.CommonEvent;
import cn.droidlover.xdroidmvp.net.NetError;

import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.config.EventTag;
import com.cydevan.yingzi.RoseBarApplication;
import com.cydevan.yingzi.base.present.BaseActivityPresent;
import com.cydevan.yingzi.net.StringSubscriber;
import com.cydevan.yingzi.ui.main.MainActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;

public class MainPresent extends BaseActivityPresent<MainActivity> {
    public void getFunctionalOpen() {
        sendPacket(RosebarLogin.GetFunctionalOpenReq.newBuilder().build(), "api/v1/utils/getFunctionalOpen", new StringSubscriber<String>() {
            @Override
            protected void handleNetError(NetError error) {
                getV().showError(error);
            }

            @Override
            public void onNext(String s) {
                RosebarLogin.GetFunctionalOpenAns ans = CommonUtils.converterJson2Pb(s, RosebarLogin.GetFunctionalOpenAns.class);
                // A null answer turns the flag off. In both branches the flag is written before
                // the event is posted, so listeners see the updated value.
                if (ans != null) {
                    for (RosebarLogin.ConfigFunctionalEntity entity : ans.getConfigFunctionalList()) {
                        isBurnFunctional(entity);
                    }
                } else {
                    RoseBarApplication.IS_SHOW_BURN = false;
                }

                CommonEvent commonEvent = new CommonEvent(EventTag.TAG_GET_FUNCTIONAL_OPEN);
                BusProvider.getBus().post(commonEvent);
            }
        });
    }

    /**
     * Only the entry with id 1 touches the flag: status 2 turns it on and any other status turns
     * it off. Other ids are ignored, so if the list lacks id 1, IS_SHOW_BURN keeps its previous
     * value.
     */
    public void isBurnFunctional(RosebarLogin.ConfigFunctionalEntity entity) {
        if (entity.getId() == 1) {
            boolean isBurn = entity.getStatus() == 2;
            RoseBarApplication.IS_SHOW_BURN = isBurn;
        }
    }
}
