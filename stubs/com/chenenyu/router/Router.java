// Stand-in for chenenyu Router (com.chenenyu.router.Router): not served by any registry.
// With no annotation processor, the route table is built at run time from the activities the
// manifest declares and their @Route values.
package com.chenenyu.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.chenenyu.router.annotation.Route;

import java.util.HashMap;
import java.util.Map;

public final class Router {

    private static Map<String, Class<?>> routeTable;

    private final Uri uri;
    private int requestCode = -1;

    private Router(Uri uri) {
        this.uri = uri;
    }

    public static Router build(String path) {
        return new Router(Uri.parse(path == null ? "" : path));
    }

    public static Router build(Uri uri) {
        return new Router(uri);
    }

    public Router requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /**
     * Starts the activity whose @Route names this uri, with the uri's query parameters as string
     * extras, and reports the outcome to callback.
     */
    public void go(Context context, RouteCallback callback) {
        Class<?> target = findRoute(context, uri);
        if (target == null) {
            if (callback != null) {
                callback.callback(RouteResult.FAILED, uri, "Can not find an Activity that matches the given uri: " + uri);
            }
            return;
        }
        Bundle extras = new Bundle();
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                extras.putString(name, uri.getQueryParameter(name));
            }
        }
        Intent intent = new Intent(context, target);
        intent.setData(uri);
        intent.putExtras(extras);
        try {
            if (context instanceof Activity) {
                if (requestCode >= 0) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (RuntimeException e) {
            if (callback != null) {
                callback.callback(RouteResult.FAILED, uri, e.getMessage());
            }
            return;
        }
        if (callback != null) {
            callback.callback(RouteResult.SUCCEED, uri, null);
        }
    }

    /** Runs the target's generated X$$Router$$ParamInjector, when it has one. */
    public static void injectParams(Object target) {
        String injectorName = target.getClass().getName() + "$$Router$$ParamInjector";
        try {
            Class<?> injectorClass = Class.forName(injectorName, true, target.getClass().getClassLoader());
            ((ParamInjector) injectorClass.newInstance()).inject(target);
        } catch (ClassNotFoundException e) {
            // No @InjectParam fields: nothing to fill.
        } catch (IllegalAccessException | InstantiationException e) {
            throw new IllegalStateException("Can not create " + injectorName, e);
        }
    }

    private static synchronized Class<?> findRoute(Context context, Uri uri) {
        if (routeTable == null) {
            routeTable = buildRouteTable(context);
        }
        String key = routeKey(uri.toString());
        Class<?> target = routeTable.get(key);
        if (target == null && !key.contains("://")) {
            // A plain path also names the full route that ends with it ("main" for "imyingzi://platformapi/main").
            for (Map.Entry<String, Class<?>> entry : routeTable.entrySet()) {
                String route = entry.getKey();
                int schemeEnd = route.indexOf("://");
                if (schemeEnd >= 0 && (route.substring(schemeEnd + 3).equals(key) || route.endsWith("/" + key))) {
                    return entry.getValue();
                }
            }
        }
        return target;
    }

    private static Map<String, Class<?>> buildRouteTable(Context context) {
        Map<String, Class<?>> table = new HashMap<>();
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            return table;
        }
        if (info.activities == null) {
            return table;
        }
        for (ActivityInfo activity : info.activities) {
            Class<?> activityClass;
            try {
                activityClass = Class.forName(activity.name, false, context.getClassLoader());
            } catch (ClassNotFoundException | LinkageError e) {
                continue;
            }
            Route route = activityClass.getAnnotation(Route.class);
            if (route != null) {
                for (String value : route.value()) {
                    table.put(routeKey(value), activityClass);
                }
            }
        }
        return table;
    }

    /** The route without its query, fragment, surrounding slashes and spaces. */
    private static String routeKey(String route) {
        String key = route.trim();
        int cut = key.indexOf('?');
        if (cut >= 0) {
            key = key.substring(0, cut);
        }
        cut = key.indexOf('#');
        if (cut >= 0) {
            key = key.substring(0, cut);
        }
        while (key.endsWith("/")) {
            key = key.substring(0, key.length() - 1);
        }
        while (key.startsWith("/")) {
            key = key.substring(1);
        }
        return key;
    }
}
