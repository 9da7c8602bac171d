// Stand-in for B4A's FirebaseAuth (Google sign-in is not rebuilt): signs in the account that the JVM system
// properties signin.name and signin.email name, and raises "event_SignedIn" on the main thread. As Firebase does,
// it keeps the signed-in account on the device (in shared preferences) until signing out.
package anywheresoftware.b4a.objects;

import android.content.SharedPreferences;

import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class FirebaseAuthWrapper {
	static FirebaseAuthWrapper lastInitialized;
	private BA ba;
	private String eventName;
	private User user;

	public void Initialize(BA ba, String eventName) {
		this.ba = ba;
		this.eventName = eventName;
		lastInitialized = this;
		SharedPreferences kept = kept();
		if (kept.contains("name"))
			user = new User(kept.getString("name", ""), new Provider(kept.getString("providerId", ""), kept.getString("email", "")));
	}

	private static SharedPreferences kept() {
		return BA.applicationContext.getSharedPreferences("firebase_auth", 0);
	}

	public FirebaseUserWrapper getCurrentUser() {
		FirebaseUserWrapper w = new FirebaseUserWrapper();
		w.setObject(user);
		return w;
	}

	public void SignInWithGoogle(BA ba) {
		signIn("google.com");
	}

	/** FacebookSdkWrapper's sign-in ends in Firebase too. */
	public static void signInWithFacebook() {
		lastInitialized.signIn("facebook.com");
	}

	private void signIn(String providerId) {
		String name = System.getProperty("signin.name"), email = System.getProperty("signin.email");
		if (name == null || email == null) {
			BA.LogInfo("No account to sign in: set the system properties signin.name and signin.email.");
			return;
		}
		user = new User(name, new Provider(providerId, email));
		kept().edit().putString("name", name).putString("providerId", providerId).putString("email", email).commit();
		ba.raiseEventFromUI(this, eventName + "_signedin", getCurrentUser());
	}

	public void SignOutFromGoogle() {
		user = null;
		kept().edit().clear().commit();
	}

	public static class FirebaseUserWrapper extends AbsObjectWrapper<User> {
		public String getDisplayName() {
			return getObject().name;
		}
	}

	public static class User {
		final String name;
		private final ArrayList<Provider> providers = new ArrayList<Provider>();

		User(String name, Provider provider) {
			this.name = name;
			providers.add(provider);
		}

		public java.util.List<Provider> getProviderData() {
			return providers;
		}
	}

	public static class Provider {
		private final String providerId, email;

		Provider(String providerId, String email) {
			this.providerId = providerId;
			this.email = email;
		}

		public String getProviderId() {
			return providerId;
		}

		public String getEmail() {
			return email;
		}
	}
}
