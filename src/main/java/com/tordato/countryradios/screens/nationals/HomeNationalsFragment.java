/*
 * Declares a fragment that adds nothing to BaseFragment, so all its behavior is inherited.
 */
package com.tordato.countryradios.screens.nationals;

import basefragments.BaseFragment;

public final class HomeNationalsFragment extends BaseFragment {
}
