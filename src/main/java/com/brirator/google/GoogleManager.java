/*
 * Runs Google sign-in in response to bus events as a lazily created singleton. A GP login request
 * first tries a silent sign-in; if that fails it launches the interactive sign-in activity, whose
 * result returns as a lifecycle activity-result event. Each outcome is posted as a login result
 * event with the account id, ID token and pending bind id, and the account is handed to
 * PlayGamesManager. A logout request revokes access, posts a logout result and clears the cached
 * client, account and bind id.
 */
package com.brirator.google;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.brirator.core.common.constant.AccountStatusCode;
import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.constant.LifecycleEventType;
import com.brirator.core.common.constant.PlatformDef;
import com.brirator.core.common.entity.BaseResult;
import com.brirator.core.common.event.LifecycleEvent;
import com.brirator.core.common.event.SdkEventManager;
import com.brirator.core.common.event.login.ThirdAccountEvent;
import com.brirator.core.common.event.login.ThirdAccountResultEvent;
import com.brirator.core.common.util.LyLog;
import com.brirator.core.common.util.LyUtils;
import com.brirator.core.common.util.ResourceUtil;
import com.brirator.core.common.util.RunnableHandler;
import com.brirator.core.common.util.SharedPreferencesUtils;
import com.brirator.google.constant.GpConfig;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoogleManager {
	private String gamesAppId;
	private String webClientId;
	private String bindId;
	private volatile GoogleSignInAccount googleSignInAccount;
	private volatile GoogleSignInClient googleSignInClient;

	private GoogleManager() {
		// Registering in the constructor means the bus delivers events only after getInstance has
		// been called at least once.
		SdkEventManager.register(this);
		PlayGamesManager.getInstance();
	}

	public static GoogleManager getInstance() {
		return GoogleManagerHolder.GOOGLE_MANAGER;
	}

	private void handleSignIn(GoogleSignInAccount googleSignInAccount, ApiException e) {
		this.googleSignInAccount = googleSignInAccount;
		// PlayGamesManager receives the account only when a games app id is configured; otherwise,
		// and on failure, it receives null.
		PlayGamesManager.getInstance().setGamesSignInAccount(getGamesSignInAccount());
		if (googleSignInAccount == null) {
			LyLog.d("Gp登录失败");
			SdkEventManager.postEvent(new ThirdAccountResultEvent.Builder(EventType.LOGIN_RES)
					.res(new BaseResult(AccountStatusCode.AUTHFAIL.getCode(), AccountStatusCode.AUTHFAIL.getDes()))
					.des(e == null ? "" : "code=" + e.getStatusCode()).loginPlatform(PlatformDef.GP).bindId(bindId).build());
		} else {
			SharedPreferencesUtils.setBoolean(GpConfig.FLAG_LOGIN, true);
			LyLog.d("Gp登录成功,UserId:" + googleSignInAccount.getId());
			SdkEventManager.postEvent(new ThirdAccountResultEvent.Builder(EventType.LOGIN_RES)
					.res(new BaseResult(AccountStatusCode.AUTHORIZED.getCode(), AccountStatusCode.AUTHORIZED
							.getDes())).loginPlatform(PlatformDef.GP).platformUid(googleSignInAccount.getId()).platformToken(googleSignInAccount.getIdToken()).bindId(bindId).build());
		}
		// Clearing here ties a bind id to exactly one result event, so a later login does not
		// report a stale one.
		bindId = null;
	}

	private void clean() {
		PlayGamesManager.getInstance().clean();
		googleSignInClient = null;
		googleSignInAccount = null;
		bindId = null;
	}

	private void login(final Activity activity, String bindId) {
		if (!LyUtils.isSupportGoogleServices(activity)) {
			// Without Google Play services, a failure result is posted after 1500 ms. this.bindId
			// is not set on this path.
			RunnableHandler.postDelayed(() -> handleSignIn(null, null), 1500L);
			return;
		}
		this.bindId = bindId;
		GoogleSignInClient googleSignInClient = getGoogleSignInClient(activity);
		// The interactive flow starts only when the silent attempt fails. Its result reaches
		// handleSignIn through onLifecycleEvent and onActivityResult under RC_SIGN_IN.
		googleSignInClient.silentSignIn().addOnCompleteListener(new OnCompleteListener<GoogleSignInAccount>() {
			@Override
			public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
				if (task.isSuccessful()) {
					handleSignIn(task.getResult(), null);
				} else {
					Intent signInIntent = getGoogleSignInClient(activity).getSignInIntent();
					activity.startActivityForResult(signInIntent, GpConfig.RC_SIGN_IN);
				}
			}
		});
	}

	private void logout(final Activity activity) {
		LyLog.d("执行GP登出");
		// The logout result is posted and the client cleared without waiting for revokeAccess to
		// finish; its listener does nothing.
		SharedPreferencesUtils.setBoolean(GpConfig.FLAG_LOGIN, false);
		getGoogleSignInClient(activity).revokeAccess().addOnCompleteListener(activity, new OnCompleteListener<Void>() {
			@Override
			public void onComplete(@NonNull Task<Void> task) {
			}
		});
		SdkEventManager.postEvent(new ThirdAccountResultEvent.Builder(EventType.LOGOUT_RES)
				.res(new BaseResult(AccountStatusCode.LOGOUT_SUCCESS.getCode(), AccountStatusCode.LOGOUT_SUCCESS
						.getDes())).loginPlatform(PlatformDef.GP).build());
		clean();
	}

	private void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// resultCode is not consulted; success or failure is decided only by the task built from
		// the returned intent.
		if (requestCode == GpConfig.RC_SIGN_IN) {
			Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
			try {
				// For a failed sign-in this throws the ApiException, so the catch posts AUTHFAIL
				// with its status code.
				GoogleSignInAccount account = task.getResult(ApiException.class);
				handleSignIn(account, null);
			} catch (ApiException e) {
				LyLog.e("signInResult:failed code=" + e.getStatusCode());
				handleSignIn(null, e);
			}
		}
	}

	private GoogleSignInClient getGoogleSignInClient(Activity activity) {
		if (googleSignInClient == null) {
			// Games sign-in options are chosen when a games app id exists. The options are fixed
			// when the client is first built and stay until clean() drops it.
			GoogleSignInOptions signIn = GoogleSignInOptions.DEFAULT_SIGN_IN;
			if (!TextUtils.isEmpty(getGamesAppId())) {
				signIn = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
			}
			GoogleSignInOptions gso = new GoogleSignInOptions.Builder(signIn)
					.requestEmail()
					.requestId()
					.requestIdToken(getWebClientId())
					.build();
			googleSignInClient = GoogleSignIn.getClient(activity, gso);
		}
		return googleSignInClient;
	}

	public String getGamesAppId() {
		// Only a non-empty value is cached; an empty lookup is repeated on each call.
		if (TextUtils.isEmpty(gamesAppId)) {
			gamesAppId = ResourceUtil.getApplicationMetaData("com.google.android.gms.games.APP_ID");
		}
		return gamesAppId;
	}

	public GoogleSignInAccount getGamesSignInAccount() {
		if (TextUtils.isEmpty(getGamesAppId())) {
			return null;
		}
		return googleSignInAccount;
	}

	public String getWebClientId() {
		// Same caching rule: a resolved client id is kept, an empty one is looked up again next
		// time.
		if (TextUtils.isEmpty(webClientId)) {
			//优先用我们自己配置的字符串资源google_login_web_client_id，
			//若没找到就用google-services.json生成的default_web_client_id
			webClientId = ResourceUtil.findStringByName("google_login_web_client_id");
			if (TextUtils.isEmpty(webClientId)) {
				webClientId = ResourceUtil.findStringByName("default_web_client_id");
			}
		}
		return webClientId;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onLifecycleEvent(LifecycleEvent lifecycleEvent) {
		LifecycleEventType lifecycleEventType = lifecycleEvent.getLifecycleEventType();
		// Activity results from both the game and the SDK activities go to the same handler, which
		// filters by request code.
		switch (lifecycleEventType) {
			case onGameActivityResult:
			case onSdkActivityResult:
				onActivityResult(lifecycleEvent.getActivity(), lifecycleEvent.getRequestCode(), lifecycleEvent
						.getResultCode(), lifecycleEvent.getData());
				break;
			default:
				break;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onThirdAccountEvent(ThirdAccountEvent thirdAccountEvent) {
		// Account events for other platforms are ignored.
		if (thirdAccountEvent.getAccountPlatform() == PlatformDef.GP) {
			EventType eventType = thirdAccountEvent.getEventType();
			switch (eventType) {
				case LOGIN_REQ:
					login(thirdAccountEvent.getActivity(), thirdAccountEvent.getBindId());
					break;
				case LOGOUT_REQ:
					logout(thirdAccountEvent.getActivity());
					break;
				default:
					break;
			}
		}
	}

	/**
	 * The holder class is initialized on the first getInstance call, and JVM class initialization
	 * creates exactly one instance even under concurrent calls.
	 */
	private static class GoogleManagerHolder {
		private static final GoogleManager GOOGLE_MANAGER = new GoogleManager();
	}
}
