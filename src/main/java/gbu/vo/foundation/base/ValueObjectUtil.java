package gbu.vo.foundation.base;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;

/**
 * Helpers for value objects.
 */
public class ValueObjectUtil {

	private ValueObjectUtil() {
	}

	/**
	 * Deep copy through serialization: the copy shares nothing with the original, child sets and
	 * referenced VOs included (the screens keep it as the "before" state of an edit). null gives
	 * null; an object that is not serializable gives IllegalArgumentException.
	 */
	public static <T> T cloneBean(T bean) {
		if (bean == null)
			return null;
		if (!(bean instanceof Serializable))
			throw new IllegalArgumentException("不能复制不可序列化的对象: " + bean.getClass().getName());
		try {
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bout);
			out.writeObject(bean);
			out.close();
			final ClassLoader loader = bean.getClass().getClassLoader();
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bout.toByteArray())) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					if (loader != null) {
						try {
							return Class.forName(desc.getName(), false, loader);
						} catch (ClassNotFoundException e) {
							// fall back to the default lookup
						}
					}
					return super.resolveClass(desc);
				}
			};
			T copy = (T) in.readObject();
			in.close();
			return copy;
		} catch (IOException e) {
			throw new IllegalArgumentException("复制对象失败: " + bean.getClass().getName(), e);
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException("复制对象失败: " + bean.getClass().getName(), e);
		}
	}
}
