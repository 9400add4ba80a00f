/*
 * Declares a fragment with no members of its own beyond BaseFragment.
 */
package com.lorvolia.gtlcp.ui.fragment;

public class RecommendFragment extends BaseFragment{

}
