// Replacement for ARouter (com.alibaba:arouter-api), not served in a usable form (its init scans the APK's dex files, which do not exist on the JVM): loads the generated route tables found on the class path, opens Activity routes with their extras, injects @Autowired fields and hands out services.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.facade.template.ISyringe;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public final class ARouter {

    private static final String TAG = "ARouter::";
    private static final String ROUTES_PACKAGE = "com.alibaba.android.arouter.routes";
    private static final String ROOT_PREFIX = "ARouter$$Root$$";
    private static final String PROVIDERS_PREFIX = "ARouter$$Providers$$";
    private static final String SYRINGE_SUFFIX = "$$ARouter$$Autowired";

    private static volatile boolean logEnabled;
    private static volatile boolean debuggable;
    private static volatile boolean hasInit;
    private static volatile ARouter instance;
    private static Context appContext;

    /** Group name → table class, until the group is first used. */
    private static final Map<String, Class<? extends IRouteGroup>> groupsIndex = new HashMap<>();
    /** Path → route, for the groups loaded so far. */
    private static final Map<String, RouteMeta> routes = new HashMap<>();
    /** Service interface name → route. */
    private static final Map<String, RouteMeta> providersIndex = new HashMap<>();
    /** Service class → the one instance. */
    private static final Map<Class<?>, IProvider> providers = new HashMap<>();

    private ARouter() {
    }

    /** Loads every root and provider table under com.alibaba.android.arouter.routes on the class path. */
    public static synchronized void init(Application application) {
        appContext = application;
        if (hasInit) {
            return;
        }
        ClassLoader loader = ARouter.class.getClassLoader();
        for (String className : findRouteTables(loader)) {
            try {
                String simpleName = className.substring(ROUTES_PACKAGE.length() + 1);
                Object table = Class.forName(className, true, loader).getConstructor().newInstance();
                if (simpleName.startsWith(ROOT_PREFIX)) {
                    ((IRouteRoot) table).loadInto(groupsIndex);
                } else {
                    ((IProviderGroup) table).loadInto(providersIndex);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(TAG + "cannot load route table " + className, e);
            }
        }
        hasInit = true;
        log("init done, groups " + groupsIndex.keySet() + ", providers " + providersIndex.keySet());
    }

    private static TreeSet<String> findRouteTables(ClassLoader loader) {
        TreeSet<String> names = new TreeSet<>();
        String dir = ROUTES_PACKAGE.replace('.', '/');
        try {
            Enumeration<URL> urls = loader.getResources(dir);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    String[] files = new File(URLDecoder.decode(url.getPath(), "UTF-8")).list();
                    if (files != null) {
                        for (String file : files) {
                            addIfTable(names, file);
                        }
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    URLConnection connection = url.openConnection();
                    connection.setUseCaches(false);
                    try (JarFile jar = ((JarURLConnection) connection).getJarFile()) {
                        for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                            String entry = entries.nextElement().getName();
                            if (entry.startsWith(dir + "/") && entry.indexOf('/', dir.length() + 1) < 0) {
                                addIfTable(names, entry.substring(dir.length() + 1));
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(TAG + "cannot list " + dir, e);
        }
        return names;
    }

    private static void addIfTable(TreeSet<String> names, String fileName) {
        if (fileName.endsWith(".class") && (fileName.startsWith(ROOT_PREFIX) || fileName.startsWith(PROVIDERS_PREFIX))) {
            names.add(ROUTES_PACKAGE + "." + fileName.substring(0, fileName.length() - ".class".length()));
        }
    }

    public static ARouter getInstance() {
        if (!hasInit) {
            throw new IllegalStateException(TAG + "Init::Invoke init(context) first!");
        }
        if (instance == null) {
            synchronized (ARouter.class) {
                if (instance == null) {
                    instance = new ARouter();
                }
            }
        }
        return instance;
    }

    /** Logs routing through android.util.Log. */
    public static synchronized void openLog() {
        logEnabled = true;
    }

    /** Shows a toast for a path that has no route. */
    public static synchronized void openDebug() {
        debuggable = true;
    }

    private static void log(String message) {
        if (logEnabled) {
            Log.i(TAG, message);
        }
    }

    /** A postcard for path; its group is the path's first segment. */
    public Postcard build(String path) {
        if (TextUtils.isEmpty(path) || !path.startsWith("/")) {
            throw new IllegalArgumentException(TAG + "Parameter is invalid! " + path);
        }
        int end = path.indexOf('/', 1);
        String group = end < 0 ? "" : path.substring(1, end);
        return new Postcard(path, group);
    }

    /** Fills thiz's @Autowired fields through its generated injector, if it has one. */
    public void inject(Object thiz) {
        String className = thiz.getClass().getName() + SYRINGE_SUFFIX;
        try {
            ISyringe syringe = (ISyringe) Class.forName(className, true, thiz.getClass().getClassLoader())
                    .getConstructor().newInstance();
            syringe.inject(thiz);
        } catch (ClassNotFoundException e) {
            log("no injector " + className);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(TAG + "cannot create " + className, e);
        }
    }

    /** The service registered for this interface, created on first use; null if none is registered. */
    @SuppressWarnings("unchecked")
    public <T> T navigation(Class<? extends T> service) {
        RouteMeta meta = providersIndex.get(service.getName());
        if (meta == null) {
            log("no service " + service.getName());
            return null;
        }
        Postcard postcard = new Postcard(meta.getPath(), meta.getGroup());
        if (!complete(postcard)) {
            return null;
        }
        return (T) postcard.getProvider();
    }

    /** Resolves postcard and opens it (Activity) or returns it (service); a path with no route goes to callback.onLost. */
    public Object navigation(Context context, final Postcard postcard, final int requestCode, final NavigationCallback callback) {
        if (!complete(postcard)) {
            log("no route for " + postcard.getPath());
            if (callback != null) {
                callback.onLost(postcard);
            } else if (debuggable) {
                runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(appContext, "There's no route matched!\n Path = [" + postcard.getPath()
                                + "]\n Group = [" + postcard.getGroup() + "]", Toast.LENGTH_LONG).show();
                    }
                });
            }
            return null;
        }
        if (callback != null) {
            callback.onFound(postcard);
        }
        if (postcard.getType() == RouteType.PROVIDER) {
            return postcard.getProvider();
        }
        if (postcard.getType() != RouteType.ACTIVITY) {
            return null;
        }
        final Context current = context == null ? appContext : context;
        final Intent intent = new Intent(current, postcard.getDestination());
        intent.putExtras(postcard.getExtras());
        if (!(current instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        runInMainThread(new Runnable() {
            @Override
            public void run() {
                if (requestCode >= 0 && current instanceof Activity) {
                    ((Activity) current).startActivityForResult(intent, requestCode);
                } else {
                    current.startActivity(intent);
                }
                log("opened " + postcard.getPath());
                if (callback != null) {
                    callback.onArrival(postcard);
                }
            }
        });
        return null;
    }

    /** Fills in the route of postcard, loading its group on first use; false if there is none. */
    private static synchronized boolean complete(Postcard postcard) {
        RouteMeta meta = routes.get(postcard.getPath());
        if (meta == null) {
            Class<? extends IRouteGroup> groupClass = groupsIndex.remove(postcard.getGroup());
            if (groupClass == null) {
                return false;
            }
            try {
                groupClass.getConstructor().newInstance().loadInto(routes);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(TAG + "cannot load group " + postcard.getGroup(), e);
            }
            meta = routes.get(postcard.getPath());
            if (meta == null) {
                return false;
            }
        }
        postcard.setDestination(meta.getDestination());
        postcard.setType(meta.getType());
        postcard.setPriority(meta.getPriority());
        postcard.setExtra(meta.getExtra());
        if (meta.getType() == RouteType.PROVIDER) {
            Class<?> providerClass = meta.getDestination();
            IProvider provider = providers.get(providerClass);
            if (provider == null) {
                try {
                    provider = (IProvider) providerClass.getConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(TAG + "cannot create service " + providerClass, e);
                }
                provider.init(appContext);
                providers.put(providerClass, provider);
            }
            postcard.setProvider(provider);
        }
        return true;
    }

    private static void runInMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
