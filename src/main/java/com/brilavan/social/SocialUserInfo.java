/*
 * Holds the identity that a social login returns (open id, token and nickname) and exposes it
 * through getters, setters and a flat string map. getHashMap lets the parent class add its entries
 * first. It then adds each of the three fields only when that field is non-empty, so a missing
 * field leaves no key at all.
 */
package com.brilavan.social;


import cipher.StringCipher;

import codec.StringDecoder;

import app.message.MessageUtil;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * 返回的用户信息
 */
public class SocialUserInfo extends SocialResult {
	public String openid;
	public String token;
	public String nickname;

	/**
	 * Never returns null: a null or empty openid gives an empty string.
	 */
	public String getAccountId() {
		if (!TextUtils.isEmpty(openid)) {
			return openid;
		}
		return "";
	}

	@Override
	public void getHashMap(HashMap<String, String> map) {
		// Parent entries go in first, so a key written below replaces any parent entry that has
		// the same key.
		super.getHashMap(map);
		if (!TextUtils.isEmpty(openid)) {
			map.put(StringCipher.decode(103, new byte[] {}), openid);
		}
		if (!TextUtils.isEmpty(nickname)) {
			map.put(StringCipher.decode(55, new byte[] {}), nickname);
		}
		if (!TextUtils.isEmpty(token)) {
			map.put(StringCipher.decode(92, new byte[] {}), token);
		}
	}

	public String getNickname() {
		return nickname;
	}

	public String getOpenid() {
		return openid;
	}

	public String getToken() {
		return token;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public void setToken(String token) {
		this.token = token;
	}

	@Override
	public String toString() {
		// The builder carries the openid and token segments. The nickname and the closing "'}" go
		// to MessageUtil.appendTwo, and its result is the returned string.
		return MessageUtil.appendTwo(new StringBuilder()
				.append(StringDecoder.decode(46, new byte[] {})).append(openid).append('\'')
				.append(StringDecoder.decode(117, new byte[] {})).append(token).append('\'')
				.append(StringDecoder.decode(132, new byte[] {})), nickname, "'}");
	}
}
