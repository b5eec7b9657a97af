/*
 * Sends an analytics event when the discount dialog's button is clicked, then closes the dialog
 * and hands the pay params to the callback. OrderManager.createDiscountDialog attaches it and
 * passes in the context, params, dialog and callback it uses.
 */
package com.brilavan.pay.manager;

import android.content.Context;
import android.view.View;

import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.common.utils.SPUtil;
import com.brilavan.core.kinetic.common.param.Utils;
import com.brilavan.tj.TJManager;

import java.util.HashMap;

final class DiscountClickListener implements View.OnClickListener {

	DiscountClickListener(Context current_activity, PayParams params, DiscountDailog dialog, OrderManager.NetPayCallback callback) {
		this.context = current_activity;
		this.params = params;
		this.dailog = dialog;
		this.callback = callback;
	}

	@Override
	public void onClick(View view) {
		// The event only goes out when PayManager holds non-empty info for the order. The result,
		// dismiss and callback steps below still run when it is null or empty.
		HashMap<String, String> tempInfo = PayManager.getInstance().getOrderTempInfo();
		if (tempInfo != null && !tempInfo.isEmpty()) {
			HashMap eventParams = new HashMap();
			String appId = Utils.get_appid();
			eventParams.put(I.d_2.a(55, new byte[]{}), appId);
			String projectId = Utils.get_prjid();
			eventParams.put(e.a_2.c(132, new byte[]{}), projectId);
			Object payPrice = tempInfo.get(I.d_2.a(104, new byte[]{}));
			eventParams.put(e.a_2.c(36, new byte[]{}), payPrice);
			Object payDesc = tempInfo.get(I.d_2.a(79, new byte[]{}));
			eventParams.put(e.a_2.c(184, new byte[]{}), payDesc);
			Object payCode = tempInfo.get(e.a_2.c(65, new byte[]{}));
			eventParams.put(I.d_2.a(99, new byte[]{}), payCode);
			Object payItem = tempInfo.get(I.d_2.a(200, new byte[]{}));
			eventParams.put(e.a_2.c(63, new byte[]{}), payItem);
			Object payServer = tempInfo.get(e.a_2.c(117, new byte[]{}));
			eventParams.put(I.d_2.a(204, new byte[]{}), payServer);
			Object mobile = tempInfo.get(I.d_2.a(183, new byte[]{}));
			eventParams.put(e.a_2.c(76, new byte[]{}), mobile);
			// Extra pay-item fields arrive as a JSON string and are merged after the fixed fields,
			// so a key in it replaces a matching key set above. A parse failure is only logged,
			// and the event is still sent.
			String extPayItem = tempInfo.get(I.d_2.a(206, new byte[]{}));
			if (null != extPayItem && extPayItem.length() > 0) {
				try {
					HashMap<String, String> tempMap2 = SPUtil.json2Map(extPayItem);
					eventParams.putAll(tempMap2);
				} catch (Exception ex) {
					LogUtil.d(e.a_2.c(14, new byte[]{}), e.a_2.c(110, new byte[]{}) + ex.toString());
				}
			}
			TJManager.getInstance().event(context, e.a_2.c(120, new byte[]{}), eventParams);
		}
		// The result is set before the callback runs, so onPayFinish sees the updated params.
		params.setPayResult(2);
		dailog.dismiss();
		if (null != callback) {
			callback.onPayFinish(params);
		}
	}

	final Context context;
	final PayParams params;
	final DiscountDailog dailog;
	final OrderManager.NetPayCallback callback;
}
