package app.identity;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * Reads the OAID from the system class that the maker's firmware carries, by reflection.
 */
public class ReflectionIdSource implements IdProvider {

    @Override
    public String getOaid(Context context) {
        try {
            Class<?> provider = Class.forName("com.android.id.impl.IdProviderImpl");
            Method getOaid = provider.getMethod("getOAID", Context.class);
            return (String) getOaid.invoke(provider.newInstance(), context);
        } catch (Exception e) {
            if (DebugLog.enabled) DebugLog.warn("no id class: " + e);
            return null;
        }
    }
}
