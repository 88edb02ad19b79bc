package com.teltavo.sxjf.widget.poup;

/**
 * 回调
 */
public interface ScreenListener {

    /**
     * 传统类别回调监听
     * @param interestPosition
     * @param timePostion
     */
    public void onTradScreenClick(String interestPosition, String timePostion, int flag);

    /**
     * 定期标
     * @param interestPostion
     * @param timePostion
     */
    public  void onRegulaerScreenClick(int interestPostion,int timePostion);
}
