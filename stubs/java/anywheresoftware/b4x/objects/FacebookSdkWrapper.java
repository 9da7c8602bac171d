// Stand-in for B4A's Facebook SDK wrapper (Facebook sign-in is not rebuilt): signs in the same account as the
// FirebaseAuthWrapper stand-in, with provider facebook.com, through the FirebaseAuthWrapper initialized before it.
package anywheresoftware.b4x.objects;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.FirebaseAuthWrapper;

public class FacebookSdkWrapper {
	public void Initialize() {
	}

	public void SignIn(BA ba) {
		FirebaseAuthWrapper.signInWithFacebook();
	}

	/** Facebook keeps no session in this stand-in: signing out of Firebase is FirebaseAuthWrapper's. */
	public void SignOut() {
	}
}
