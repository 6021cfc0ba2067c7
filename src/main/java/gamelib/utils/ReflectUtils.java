/*
 * Wraps Java reflection calls so that failures turn into logged return values instead of
 * exceptions. Each method finds a public method with getMethod by name and exact parameter types.
 * It invokes that method on an instance or, for static calls, with a null receiver. On any
 * exception it prints the stack trace, logs under TAG and returns false or a fallback supplied by
 * the caller. The string overload of invoke_static_void_method resolves the class with
 * Class.forName and delegates to the Class overload.
 */
package gamelib.utils;

import android.util.Log;

import java.lang.reflect.Method;

public class ReflectUtils
{
	private static final String TAG = "ReflectUtils_xyz";
	
	public static boolean InvokeVoidMethod(Object pobjInstance, String strMethodName, Class[] parameterType, Object[] arg_list)
    {
        try
        {
            Class cls = pobjInstance.getClass();
            // getMethod finds only public methods, inherited ones included, and the parameter
            // types must match the declared ones exactly.
            Method method = cls.getMethod(strMethodName, parameterType);
            method.invoke(pobjInstance, arg_list);
            return true;
        }
        catch (Exception e) 
        {
            e.printStackTrace();
            Log.e(TAG, "ReflectUtils.InvokeVoidMethod error : method_name ===> " + strMethodName + "; reason ===> " + e.toString());
            return false;
        }
    }
	
	public static boolean invoke_static_bool_method(String cls_path_name, String method_name, Class[] parameterType, Object[] arg_list, boolean return_value_when_invoke_fail) {
		
		try {
			// Trimming keeps surrounding whitespace from making forName or getMethod fail.
			cls_path_name = cls_path_name.trim();
			method_name = method_name.trim();
			
            Class cls = Class.forName(cls_path_name);  
            method_name = method_name.trim();
            Method method = cls.getMethod(method_name, parameterType);
            Object result = method.invoke(null, arg_list);
            // A non-Boolean result throws ClassCastException and a null result throws on unboxing;
            // both lead to the fallback value.
            return (Boolean) result;
            
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "ReflectUtils.invoke_static_void_method error : method_name ===> " + method_name + "; reason ===> " + e.toString());
			return return_value_when_invoke_fail;
		}
	}
	
	public static boolean invoke_static_void_method(Class cls, String method_name, Class[] parameterType, Object[] arg_list) {
		try {
			Method method = cls.getMethod(method_name, parameterType);
            method.invoke(null, arg_list);
            return true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "ReflectUtils.invoke_static_void_method error : method_name ===> " + method_name + "; reason ===> " + e.toString());
			return false;
		}
	}
	
	public static boolean invoke_static_void_method(String cls_path_name, String method_name, Class[] parameterType, Object[] arg_list) {
		try {
			Class cls = Class.forName(cls_path_name);
			// The Class overload catches its own failures, so this catch mainly sees forName
			// failures such as ClassNotFoundException.
			return invoke_static_void_method(cls, method_name, parameterType, arg_list);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "ReflectUtils.invoke_static_void_method error : method_name ===> " + method_name + "; reason ===> " + e.toString());
			return false;
		}
	}
	
	//cls_name_str 包名+类名
	public static Object invoke_static_object_method(String cls_path_name, String method_name, Class[] parameterType, Object[] arg_list, Object return_value_when_invoke_fail) {
		
		try {
			cls_path_name = cls_path_name.trim();
			method_name = method_name.trim();
			
            Class cls = Class.forName(cls_path_name);  
            method_name = method_name.trim();
            Method method = cls.getMethod(method_name, parameterType);
            // Returns the raw result, which is null for a void method; the fallback is used only
            // when an exception occurs.
            return method.invoke(null, arg_list);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "ReflectUtils.invoke_static_void_method error : method_name ===> " + method_name + "; reason ===> " + e.toString());
			return return_value_when_invoke_fail;
		}
	}

}
