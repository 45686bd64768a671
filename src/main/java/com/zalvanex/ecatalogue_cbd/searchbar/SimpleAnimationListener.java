package com.zalvanex.ecatalogue_cbd.searchbar;

import android.animation.AnimatorListenerAdapter;

/**
 * Animator listener with empty callbacks; callers override only the ones they need.
 */
public class SimpleAnimationListener extends AnimatorListenerAdapter {
}
