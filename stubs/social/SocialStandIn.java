package social;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Sina Weibo and Tencent Weibo sign-in (OAuth authorisation) and sharing SDKs and
 * for WeChat sharing; those services are not rebuilt here. An authorisation is answered with the
 * account that the system properties social.sina.* / social.tencent.* (id, username, nickname,
 * token) name, and is refused while no token is set. Shares are accepted and recorded in SHARES.
 */
public class SocialStandIn
{
	public static final String SINA = "sina";
	public static final String TENCENT = "tencent";
	public static final String WECHAT = "wechat";

	/** Extras of an authorisation's result data. */
	public static final String EXTRA_ID = "id";
	public static final String EXTRA_USERNAME = "username";
	public static final String EXTRA_NICKNAME = "nickname";
	public static final String EXTRA_TOKEN = "token";

	/** One accepted share. */
	public static class Share
	{
		public String provider, token, title, text, url, imageUrl;
		public int scene;
	}

	public static final List<Share> SHARES = new ArrayList<Share>();

	/** Result data of the user's authorisation with provider, or null when it is refused. */
	public static Intent authorize(String provider)
	{
		String token = System.getProperty("social." + provider + ".token", "");
		if (token.length() == 0)
		{
			return null;
		}
		return new Intent().putExtra(EXTRA_TOKEN, token)
				.putExtra(EXTRA_ID, System.getProperty("social." + provider + ".id", ""))
				.putExtra(EXTRA_USERNAME, System.getProperty("social." + provider + ".username", ""))
				.putExtra(EXTRA_NICKNAME, System.getProperty("social." + provider + ".nickname", ""));
	}

	/** Accepts and records a share; weibo shares need an access token. Returns whether it was accepted. */
	public static boolean share(String provider, String token, String title, String text, String url,
			String imageUrl, int scene)
	{
		if (!WECHAT.equals(provider) && (token == null || token.length() == 0))
		{
			return false;
		}
		Share s = new Share();
		s.provider = provider;
		s.token = token;
		s.title = title;
		s.text = text;
		s.url = url;
		s.imageUrl = imageUrl;
		s.scene = scene;
		synchronized (SHARES)
		{
			SHARES.add(s);
		}
		return true;
	}
}
