/*
 * Searches an activity's view hierarchy for views of a requested class, filtered by an id
 * whitelist, a class-name blacklist and a class-name package prefix, and also finds the Activity
 * behind a view and checks whether a view is visible on screen. Some public wrappers pack their
 * arguments into an Object[] and call dispatch, whose branches unpack them in a fixed order and
 * call findViews or the visibility check. The searches end in the recursive searchChildren, which
 * adds matches to a list the caller supplies and can stop at the first match. Static state shared
 * by all calls is the hitRect used for visibility and two counters that many methods update.
 */
package com.ironsource.adqualitysdk.sdk.logging;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

public final class ViewFinder {

    /**
     * Assigned, like seed, ready and enabled below, by initConstants when the class loads.
     */
    private static char[] encodedData;

    private static int seed;

    private static boolean ready;

    private static boolean enabled;

    /**
     * index and nextIndex are updated all through the class and are kept in 0..127 by the % 128
     * steps; index starts at 1 and nextIndex at 0.
     */
    private static int index = 1;

    private static int nextIndex;

    /* Picks the operation from the key arguments: 1 collects views, 2 finds the first view, anything else checks visibility. */
    public static Object dispatch(Object[] parameters, int op, int op2, int op3) {
        boolean visible;

        // The switch value is built from all three arguments with bitwise and linear terms; each
        // public wrapper passes its own fixed op and op2 values.
        int notOp = ~op;
        int notOp2 = ~op2;
        int both = ~(notOp | notOp2);
        switch (op * -575 + op2 * -575 + (~(notOp2 | op3) | both) * 576
                + (~(op | (~op3 | notOp2)) | ~(op2 | notOp)) * 576 + both * 576) {
            case 1:
                return findViewsFromArgs(parameters);
            case 2:
                return findFirstViewFromArgs(parameters);
            default:
                // In the visibility branch, parameters[0] must be a View, or the cast fails.
                View v = (View) parameters[0];
                int i = index + 23;
                nextIndex = i % 128;
                int i2 = i % 2;
                // getHitRect writes the view's bounds into the shared rect, and then
                // getGlobalVisibleRect overwrites it with the visible part in screen coordinates,
                // so the returned boolean depends only on the second call: true when any part of
                // the view is visible.
                v.getHitRect(hitRect);
                visible = v.getGlobalVisibleRect(hitRect);
                int i3 = index + 3;
                nextIndex = i3 % 128;
                int i4 = i3 % 2;
                return visible;
        }
    }

    /**
     * The third argument is the current time cut to an int.
     */
    public static boolean isVisibleOnScreen(View v) {
        return ((Boolean) dispatch(new Object[]{v}, 1208188534, -1208188534, (int) System.currentTimeMillis())).booleanValue();
    }

    /**
     * Looks up the container with android.R.id.content; the result can be null, which findViews
     * checks before using it.
     */
    public static View getContentView(Activity activity) {
        int i = nextIndex + 85;
        index = i % 128;
        int i2 = i % 2;
        View view = activity.findViewById(android.R.id.content);
        int i3 = nextIndex + 73;
        index = i3 % 128;
        int i4 = i3 % 2;
        return view;
    }

    /**
     * The unpacking order must match the array built in findFirstViewInActivity: activity, class,
     * id, blacklist, package prefix; there is no whitelist, and descend is false.
     */
    private static Object findFirstViewFromArgs(Object[] args) {
        Activity activity = (Activity) args[0];
        Class cls = (Class) args[1];
        int activityContentId = ((Number) args[2]).intValue();
        List blackClassNameList = (List) args[3];
        String pkgName = (String) args[4];
        List foundViews = new ArrayList();
        findViews(activity, cls, activityContentId, pkgName, true, false, null, blackClassNameList, foundViews);
        if (foundViews.size() > 0) {
            int i2 = nextIndex + 9;
            index = i2 % 128;
            int i3 = i2 % 2;
            return foundViews.get(0);
        }
        int i4 = nextIndex + 37;
        index = i4 % 128;
        if (i4 % 2 != 0) {
            return null;
        }
        int i5 = 58 / 0;
        return null;
    }

    /**
     * The unpacking order must match findViewsInActivity; passing -1 as the id skips the lookup by
     * id, and a null pkgName turns off the prefix filter.
     */
    private static Object findViewsFromArgs(Object[] args) {
        Activity activity = (Activity) args[0];
        Class cls = (Class) args[1];
        boolean findFirst = (Boolean) args[2];
        List whiteList = (List) args[3];
        List blackList = (List) args[4];
        List foundViews = (List) args[5];
        int i = nextIndex + 119;
        index = i % 128;
        int i2 = i % 2;
        findViews(activity, cls, -1, null, findFirst, false, whiteList, blackList, foundViews);
        int i3 = nextIndex + 47;
        index = i3 % 128;
        if (i3 % 2 != 0) {
            return null;
        }
        throw null;
    }

    /**
     * Matches are added to foundViews, so the caller must pass a list that accepts additions.
     */
    public static <E extends View> void findViewsInActivity(Activity activity, Class<E> cls, boolean findFirst, List<Integer> whiteList, List<String> blackList, List<E> foundViews) {
        dispatch(new Object[]{activity, cls, Boolean.valueOf(findFirst), whiteList, blackList, foundViews}, -871505855, 871505856, (int) System.currentTimeMillis());
    }

    public static <E extends View> void findViews(Activity activity, Class<E> cls, int activityContentId, String pkgName, boolean findFirst, boolean descend, List<Integer> whiteIdList, List<String> blackClassNameList, List<E> foundViews) {
        int i = nextIndex + 71;
        index = i % 128;
        int i2 = i % 2;
        // -1 means no id was given; any other value is first looked up with activity.findViewById.
        if (activityContentId != -1) {
            int i3 = index + 113;
            nextIndex = i3 % 128;
            int i4 = i3 % 2;
            View idView = activity.findViewById(activityContentId);
            // isInstance is false for null, so an id that is not found adds nothing; the view
            // found by id is checked only against cls, not against the lists or the prefix.
            if (cls.isInstance(idView)) {
                ((List) foundViews).add(idView);
                if (findFirst) {
                    return;
                }
            }
            // A null or non-group idView is not a ViewGroup, so this call adds nothing.
            searchChildren(idView, cls, pkgName, findFirst, descend, whiteIdList, blackClassNameList, foundViews);
            // The size check counts everything in the list, including entries the caller put there
            // before the call.
            if (foundViews.size() > 0 && findFirst) {
                return;
            }
        }
        // The search then continues from the root of the window that holds the content view.
        View contentView = getContentView(activity);
        if (contentView != null) {
            findViewsFromRoot(contentView, cls, pkgName, findFirst, descend, whiteIdList, blackClassNameList, foundViews);
            int i7 = nextIndex + 15;
            index = i7 % 128;
            int i8 = i7 % 2;
        }
    }

    /* Climbs to the topmost ViewGroup parent and searches from there. */
    private static <E extends View> void findViewsFromRoot(View rootView, Class<E> cls, String pkgName, boolean findFirst, boolean descend, List<Integer> whiteList, List<String> blackList, List<E> foundViews) {
        // Climbs while the parent is a ViewGroup; at the top of an attached hierarchy the parent
        // is a ViewParent that is not a View, which ends the loop.
        while (true) {
            ViewParent parent = rootView.getParent();
            if (parent == null || !(rootView.getParent() instanceof ViewGroup)) {
                break;
            }
            int i2 = nextIndex + 57;
            index = i2 % 128;
            rootView = (View) rootView.getParent();
            if (i2 % 2 == 0) {
                ((Object) null).hashCode();
                throw null;
            }
        }
        // Only descendants of the top view are tested; the top view itself is never matched.
        searchChildren(rootView, cls, pkgName, findFirst, descend, whiteList, blackList, foundViews);
        int i4 = nextIndex + 45;
        index = i4 % 128;
        if (i4 % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * activityContentId is also passed as the third dispatch argument.
     */
    public static <E extends View> E findFirstViewInActivity(Activity activity, Class<E> cls, int activityContentId, List<String> blackClassNameList, String pkgName) {
        return (E) dispatch(new Object[]{activity, cls, Integer.valueOf(activityContentId), blackClassNameList, pkgName}, 682869684, -682869682, activityContentId);
    }

    /**
     * With findFirst true, searchChildren returns as soon as a match is added, before it checks
     * descend, so descend does not change the result here; rootView itself is not tested.
     */
    public static <E extends View> E findFirstView(View rootView, Class<E> cls, boolean descend) {
        List arrayList = new ArrayList();
        findViewsInTree(rootView, cls, true, descend, null, null, arrayList);
        if (!arrayList.isEmpty()) {
            int i2 = index + 57;
            nextIndex = i2 % 128;
            int i3 = i2 % 2;
            return (E) arrayList.get(0);
        }
        int i4 = nextIndex + 95;
        index = i4 % 128;
        int i5 = i4 % 2;
        return null;
    }

    /**
     * A null pkgName means the class-name prefix is not checked.
     */
    public static <E extends View> void findViewsInTree(View rootView, Class<E> cls, boolean findFirst, boolean descend, List<Integer> whiteList, List<String> blackList, List<E> foundViews) {
        int i = nextIndex + 1;
        index = i % 128;
        int i2 = i % 2;
        searchChildren(rootView, cls, null, findFirst, descend, whiteList, blackList, foundViews);
        int i3 = index + 27;
        nextIndex = i3 % 128;
        int i4 = i3 % 2;
    }

    /**
     * Depth-first over children in index order; each child is matched with matchesView, and the
     * recursion goes into a matched child only when descend is true, but always into a child that
     * does not match.
     */
    public static <E extends View> void searchChildren(View view, Class<E> cls, String pkgName, boolean findFirst, boolean descend, List<Integer> whiteList, List<String> blackList, List<E> foundViews) {
        int i = index + 91;
        nextIndex = i % 128;
        if (i % 2 != 0) {
            boolean z = view instanceof ViewGroup;
            ((Object) null).hashCode();
            throw null;
        }
        // A view that is not a ViewGroup has no children to visit, so nothing is added.
        if (view instanceof ViewGroup) {
            ViewGroup groupRoot = (ViewGroup) view;
            int i6 = 0;
            while (i6 < groupRoot.getChildCount()) {
                int i9 = index + 23;
                nextIndex = i9 % 128;
                if (i9 % 2 != 0) {
                    matchesView(groupRoot.getChildAt(i6), cls, pkgName, whiteList, blackList);
                    throw null;
                }
                View child = groupRoot.getChildAt(i6);
                if (matchesView(child, cls, pkgName, whiteList, blackList)) {
                    ((List) foundViews).add(child);
                    if (findFirst) {
                        return;
                    }
                    // With descend false, a match hides its subtree: for a matching FrameLayout
                    // that holds another match, only the outer one is added.
                    if (descend) {
                        int i11 = index + 7;
                        nextIndex = i11 % 128;
                        int i12 = i11 % 2;
                        searchChildren(child, cls, pkgName, findFirst, descend, whiteList, blackList, foundViews);
                    }
                } else {
                    searchChildren(child, cls, pkgName, findFirst, descend, whiteList, blackList, foundViews);
                    // The stop test uses the whole list size, so with findFirst true a list that
                    // already holds entries stops the search after the first child subtree that
                    // does not match.
                    if (foundViews != null && foundViews.size() > 0) {
                        int i13 = nextIndex + 45;
                        index = i13 % 128;
                        int i16 = i13 % 2;
                        if (findFirst) {
                            return;
                        }
                    }
                }
                i6++;
                int i14 = index + 105;
                nextIndex = i14 % 128;
                int i15 = i14 % 2;
            }
        }
    }

    /**
     * A view passes only if all of these hold: it is an instance of cls; if the whitelist is
     * non-empty, its id is in that list; its exact class name is not in the blacklist; and, when
     * pkgName is set, its class name starts with pkgName.
     */
    public static <E extends View> boolean matchesView(View v, Class<E> cls, String pkgName, List<Integer> whiteIdList, List<String> blackClassNameList) {
        if (cls.isInstance(v)) {
            int i = nextIndex + 41;
            index = i % 128;
            whiteListCheck:
            {
                if (i % 2 == 0) {
                    boolean noWhiteList = isNullOrEmpty(whiteIdList);
                    int i1 = 39 / 0;
                    if (noWhiteList) {
                        break whiteListCheck;
                    }
                } else if (isNullOrEmpty(whiteIdList)) {
                    break whiteListCheck;
                }
                // The id is boxed and compared with equals, so a view with no id (View.NO_ID)
                // passes only if that value is in the whitelist.
                if (!whiteIdList.contains(Integer.valueOf(v.getId()))) {
                    return false;
                }
            }
            // Only the runtime class name is compared, so a subclass of a blacklisted class is not
            // excluded.
            if (!containsClassName(blackClassNameList, v)) {
                if (pkgName != null) {
                    int i4 = nextIndex + 5;
                    index = i4 % 128;
                    int i5 = i4 % 2;
                    // This is a plain prefix test: with pkgName "com.example", the class
                    // "com.example.ads.Banner" passes and so does "com.exampleother.View".
                    if (!v.getClass().getName().startsWith(pkgName)) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /* True when the list is null or empty. */
    private static boolean isNullOrEmpty(List list) {
        int i = nextIndex + 21;
        index = i % 128;
        int i2 = i % 2;
        if (list != null) {
            int i3 = index + 15;
            nextIndex = i3 % 128;
            if (i3 % 2 != 0) {
                list.isEmpty();
                throw null;
            }
            if (!list.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Compares the view's runtime class name exactly with the entries in the list; a null list
     * excludes nothing.
     */
    private static boolean containsClassName(List<String> blackList, View v) {
        if (blackList != null) {
            int i = index + 55;
            nextIndex = i % 128;
            int i2 = i % 2;
            if (blackList.contains(v.getClass().getName())) {
                int i4 = index + 27;
                nextIndex = i4 % 128;
                int i5 = i4 % 2;
                return true;
            }
        }
        return false;
    }

    static {
        // The constants are filled first, before hitRect is created.
        initConstants();
        ViewConfiguration.getTapTimeout();
        // hitRect is assigned here, above its declaration; the declaration has no initializer, so
        // this value stays in place.
        hitRect = new Rect();
        int last = index + 87;
        nextIndex = last % 128;
        if (last % 2 != 0) {
            throw null;
        }
    }

    /**
     * One Rect shared by every visibility check; each call overwrites it.
     */
    private static Rect hitRect;

    /**
     * Climbs while the parent is a View and returns the highest View; a view with no parent is
     * returned unchanged.
     */
    public static View getTopParent(View view) {
        while (true) {
            if (!(view.getParent() instanceof View)) {
                int i = nextIndex + 119;
                index = i % 128;
                if (i % 2 == 0) {
                    ((Object) null).hashCode();
                    throw null;
                }
                return view;
            }
            int i3 = nextIndex + 41;
            index = i3 % 128;
            view = (View) view.getParent();
            if (i3 % 2 == 0) {
                throw null;
            }
        }
    }

    /**
     * Returns null for a null view; otherwise it takes the context of the nearest content
     * container above the view and unwraps it, and if that gives no Activity, it looks for a
     * content view under rootView.
     */
    public static Activity getActivity(View rootView) {
        int j = nextIndex + 75;
        index = j % 128;
        int i = j % 2;
        if (rootView == null) {
            return null;
        }
        // Uses the content container when one is found, and otherwise the topmost view, as
        // getContentRoot returns.
        Context context = getContentRoot(rootView).getContext();
        int j2 = nextIndex + 117;
        index = j2 % 128;
        int i1 = j2 % 2;
        // Activity is itself a ContextWrapper, so the Activity test comes inside the loop; other
        // wrappers are unwrapped through getBaseContext until a context that is not a wrapper ends
        // the loop.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                int j3 = nextIndex + 19;
                index = j3 % 128;
                boolean z = j3 % 2 == 0;
                Activity activity = (Activity) context;
                if (!z) {
                    return activity;
                }
                int i2 = 88 / 0;
                return activity;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        // Reached when the chain of contexts ends without an Activity.
        return getActivityFromContent(rootView);
    }

    /* Walks up the parents until the content view or the top of the hierarchy. */
    private static View getContentRoot(View rootView) {
        View view = rootView;
        // Stops at the first view whose id is android.R.id.content, or at the top when the parent
        // is no longer a View.
        while (view.getId() != android.R.id.content) {
            int j = nextIndex + 41;
            index = j % 128;
            int i5 = j % 2;
            if (!(view.getParent() instanceof View)) {
                break;
            }
            int j2 = index + 87;
            nextIndex = j2 % 128;
            int i4 = j2 % 2;
            view = (View) view.getParent();
        }
        int i2 = nextIndex + 103;
        index = i2 % 128;
        if (i2 % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return view;
    }

    private static Activity getActivityFromContent(View view) {
        int j = nextIndex + 13;
        index = j % 128;
        if (j % 2 == 0) {
            int i2 = 16 / 0;
            if (view == null) {
                return null;
            }
        } else if (view == null) {
            return null;
        }
        int j2 = index + 91;
        nextIndex = j2 % 128;
        int i3 = j2 % 2;
        // findViewById also checks the view itself, so this works when the view is the content
        // container or one of its ancestors.
        View content = view.findViewById(android.R.id.content);
        if (content != null && content.getContext() instanceof Activity) {
            return (Activity) content.getContext();
        }
        return null;
    }

    /**
     * Package-private, and called from the static initializer; the values are fixed constants.
     */
    static void initConstants() {
        seed = 2005155897;
        enabled = true;
        ready = true;
        encodedData = new char[]{'\u406f', '\u4182', '\u419e', '\u41b0', '\u406e', '\u418d', '\u4185', '\u418c'};
    }
}
