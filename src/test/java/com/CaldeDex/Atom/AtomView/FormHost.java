package com.CaldeDex.Atom.AtomView;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.CaldeDex.ModelDoc.LightJDoc;
import com.CaldeDex.ModelDoc.ModelFragment;
import com.CaldeDex.SmartMaker.MainActivity;
import com.bralador.modelexecutor80.musictrip_3541550506.AppHost;
import com.bralador.pqandroid.LauncherApplication;
import com.bralador.pqbos.environment.EnvironmentInfo;
import com.bralador.pqbos.sql.SQLModel;
import com.bralador.pqcore.state.StateManager;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

/** A model written to a file and shown in MainActivity, as SampleModelTest opens one. */
final class FormHost {
	final FragmentActivity m_Activity;
	final LightJDoc m_Doc;

	FormHost(byte[] data, String strExt) throws Exception {
		// FileProvider keeps the roots under the data folder of the first test that used it; this test has its own
		Field cache = FileProvider.class.getDeclaredField("sCache");
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
		File file = File.createTempFile("model", strExt);
		Files.write(file.toPath(), data);
		EnvironmentInfo env = new EnvironmentInfo();
		LauncherApplication.getInstance().setStateManager(new StateManager(env));
		SQLModel.setInstance(null);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("_BKMODELNAME", file.getPath())
				.putExtra("EnvInfo", env).putExtra("args", "");
		m_Activity = (FragmentActivity) AppHost.start(intent);
		m_Doc = ((ModelFragment) m_Activity.getSupportFragmentManager().findFragmentByTag(file.getPath())).getDocument();
	}

	View view(String strName) {
		return m_Activity.getWindow().getDecorView().findViewWithTag(strName);
	}

	Object value(String strName) {
		return m_Doc.getAtomByVarName(strName).getValue();
	}

	/** Runs the main looper and the app's threads for about the given time. */
	static void settle(int nMillis) throws Exception {
		for (int i = 0; i < nMillis / 20; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	/** The first child view of the given class under the root, depth first. */
	static <T extends View> T find(View root, Class<T> cls) {
		if (cls.isInstance(root))
			return cls.cast(root);
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), cls);
				if (found != null)
					return found;
			}
		return null;
	}
}
