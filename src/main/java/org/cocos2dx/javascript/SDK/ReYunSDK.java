/*
 * Starts the ReYun game SDK with the key and channel from GameConfig.xml. It then registers and
 * logs in using the SDK's own device id as the account, with an unknown account type and gender
 * and "0" for the remaining values. onDestroy ends the SDK session.
 */
package org.cocos2dx.javascript.SDK;

import android.content.Context;

import com.reyun.sdk.ReYunGame;

import org.cocos2dx.javascript.Helper;

public class ReYunSDK {

	public static void init(Context cxt) {
		ReYunGame.initWithKeyAndChannelId(cxt,Helper.getGameConfig(cxt,"REYUN_ID"),Helper.getGameConfig(cxt,"ChannelID"));
		String accountId = ReYunGame.getDeviceId();
		String accountType = ReYunGame.AccountType.UNKNOWN.name();
		ReYunGame.setRegisterWithAccountID(accountId, accountType, ReYunGame.Gender.UNKNOWN, "0", "0", "0");
		ReYunGame.setLoginWithAccountID(accountId,0,"0","0", ReYunGame.Gender.UNKNOWN,"0");
	}


	public static void onDestroy() {
		ReYunGame.exitSdk();
	}
}
