package welrolio.cloud.hackware.indicator.buildins.commonnavigator.abs;

/**
 * A mark drawn under the selected title; a navigator whose adapter gives none draws no mark.
 */
public interface IPagerIndicator {

    void onPageSelected(int position);
}
