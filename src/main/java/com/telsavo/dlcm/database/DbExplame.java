package com.telsavo.dlcm.database;

import android.widget.Button;
import android.widget.TextView;

/**
 * 
 * 需要用到的数据表
 * 1、search：记录搜索数据
 * 列：
 * id	关键字	搜索时间	搜索类型
 * 
 * 2、upload：记录上传数据和状态
 * 列：
 * id	数据	上传类型	上传状态	服务器返回值	上传到第几个文件了	用户id	资源title
 * 
 * 3、uploadfile：文件上传
 * 列：
 * id	uploadid	文件本地url	文件服务器url	状态	文件类型	上传资源id	文件描述	文件顺序
 * 
 */

public class DbExplame {
	private Button mAdd,mDelete,mFind,mUpdate;
	private TextView mContext;
	
	
}
