package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows the app's name in a short toast.
 */
public class AppNameToast {

	public static void toast(Context context) {
		Toast.makeText(context, context.getApplicationInfo().loadLabel(context.getPackageManager()),
				Toast.LENGTH_SHORT).show();
	}
}
