package amodule.view;

import android.support.v4.view.ViewPager;

/**
 * Keeps the head caption and hint dots in step with a manual swipe.
 */
class HeadPageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeHeadManager headManager;

    HeadPageChangeListener(HomeHeadManager homeheadmanager) {
        this.headManager = homeheadmanager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Recorded first, so currentIndex already matches the page showHead draws.
        headManager.currentIndex = position;
        headManager.showHead(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
