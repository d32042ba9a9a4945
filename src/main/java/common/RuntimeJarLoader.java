package common;

import java.io.File;
import java.lang.reflect.Method;

/**
 * Adds the jars of a folder to the running program's class path, so that a program started with
 * only its own classes on -cp finds its libraries. It uses no library itself, since it runs
 * before they are loaded. On JDK 9 and later the java command needs
 * --add-opens java.base/jdk.internal.loader=ALL-UNNAMED.
 */
public class RuntimeJarLoader {

	public static void loadJarIndDir(String dir) {
		File[] jars = new File(dir).listFiles();
		if (jars == null) {
			System.out.println("[FISS] [ERROR] 라이브러리 폴더가 없습니다 : " + dir);
			return;
		}
		try {
			ClassLoader loader = ClassLoader.getSystemClassLoader();
			Method method = loader.getClass().getDeclaredMethod("appendToClassPathForInstrumentation", String.class);
			method.setAccessible(true);
			for (File jar : jars) {
				if (jar.getName().endsWith(".jar")) {
					method.invoke(loader, jar.getPath());
				}
			}
		} catch (Exception e) {
			System.out.println("[FISS] [ERROR] 라이브러리를 읽을 수 없습니다 : " + e);
		}
	}
}
