package com.telsavo.dlcm.utils;

public class GetWeatherImg {

    /**
     * 暂无天气图标，固定返回0
     * @param weather
     * @return
     */
    public  static  int   getWeather(String weather){
        // The weather argument is ignored.
        return 0;
    }
}
