/*
 * Runs caller work off the UI thread through AsyncTask. doAsync optionally shows a progress
 * dialog, calls the progress listener in the background with the request parameters, then on the
 * UI thread closes the dialog and hands the same parameter object to the result listener. The
 * parameters carry paging state and the result, so the background listener fills them in and the
 * result listener reads them.
 */
package com.aldezo.Utility;

import android.content.Context;
import android.os.AsyncTask;

public class AsynHelper
{
	/**
	 * @description 获取数据上下文件信息内部类
	 *
	 */
	public static class AsynRequestParam {
		public Object mResultData;      //操作成功返回的数据
		public int mMinPageIndex = 0;   //请求开始分页
		public int mCurPageIndex = 0;   //请求当前分页
		public int mMaxPageIndex = 0;   //返回最大的分页
		public String mText;            //可选操作信息
		public int mStatus = 0;         //操作成功标志
		public Object mTag;             //请求的关联数据，非请求参数
		
		public AsynRequestParam(){		
		}
		
		public AsynRequestParam(int _mCurPageIndex,int _mMinPageIndex) {
			mCurPageIndex = _mCurPageIndex;
			mMinPageIndex = _mMinPageIndex;
		}

		/**
		 * True when the current page is the starting page, meaning the request loads again from
		 * the beginning.
		 */
		public boolean bReLoad(){
			return mMinPageIndex == mCurPageIndex;
		}
		/**
		 * Counts the pages loaded from min to current, inclusive; with min 1, current 3 and max 3
		 * that is 3, and 3 <= 3 reports that everything is loaded.
		 */
		public boolean bLoadOver(){
			return mMaxPageIndex <= (mCurPageIndex-mMinPageIndex+1);
		}
		public boolean bLoadOk(){
			return mResultData != null;
		}
		public void SetData(Object _mData){
			mResultData = _mData;
		}
		public Object GetData(){
			return mResultData;
		}
	}



	/**
	 * @description 请求数据上下文件信息内部类
	 * 
	 */
	public static class AsyncContext {
		public AsynRequestParam mParam;
		public OnProgressListener mProgressListener;
		public OnResultListener mResultListener;

		public AsyncContext(AsynRequestParam _mParam,
				OnProgressListener progressListener,
				OnResultListener resultListener) {
			mParam = _mParam;
			mProgressListener = progressListener;
			mResultListener = resultListener;
		}
	}

	/*获取数据结果回调*/
	public interface OnResultListener {
		public void OnResult(AsynRequestParam _mParam);
	}

    /*后台执行回调*/
    public interface OnProgressListener {
        public void OnProgress(AsynRequestParam _mParam);
    }

    public static void doAsync(Context _context, final boolean bShowPrg,String PrgText,
                               final AsyncContext mContext)
    {
        if(bShowPrg){
            UiUtility.ShowProgressDialog(_context, PrgText);
        }
        new AsyncTask<AsyncContext, Void, AsyncContext>(){
            @Override
            public AsyncContext doInBackground(AsyncContext... _context) {

                // Runs on the worker thread. The progress listener is called without a null check,
                // so it must be set; the result listener may be null.
                _context[0].mProgressListener.OnProgress(_context[0].mParam);
                return _context[0];
            }

            @Override
            public void onPostExecute(AsyncContext _context) {
                // onPostExecute runs on the UI thread after doInBackground, so the result listener
                // may touch views.
                if(bShowPrg){
                    UiUtility.CloseProgressDialog();
                }
                if (_context.mResultListener != null)
                    _context.mResultListener.OnResult(_context.mParam);
            }

        }.execute(mContext);

    }
}
