/*
 * Media listener for one native video ad that calls resume on the ad data whenever its video
 * reports a stop.
 */
package amodule.view;

import com.qq.e.ads.nativ.NativeUnifiedADData;

import third.ad.tools.SimpleNativeADMediaListener;

class HomeAdVideoStopListener extends SimpleNativeADMediaListener
{
	final HomeAdControl adControl;
	final NativeUnifiedADData nativeData;

	HomeAdVideoStopListener(HomeAdControl homeadcontrol, NativeUnifiedADData adData)
	{
		this.adControl = homeadcontrol;
		this.nativeData = adData;
	}

	@Override
	public void onVideoStop()
	{
		nativeData.resume();
	}
}
