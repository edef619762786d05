/*
 * Runs ad work as a started service: each intent carries an int extra taskType, where 0 requests
 * the ad list, 1 downloads pictures and 2 downloads templates, and onStartCommand hands each one
 * to the task engine. The engine is built with this service, which implements the listener
 * callback onFinish. taskCounter counts started but unfinished tasks: onStartCommand raises it,
 * onFinish lowers it, and the service stops itself at zero. A finished ad list makes onFinish
 * start this same service again for pictures and templates, and downloadingList keeps pictures
 * already in flight from being queued twice.
 */
package com.ixtavio.acs.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ixtavio.acs.ACSConfig;
import com.ixtavio.acs.util.AdLog;
import com.ixtavio.acs.engine.AdTaskEngine;
import com.ixtavio.acs.engine.IAdTaskEngine;
import com.ixtavio.acs.entity.DLFileEntity;
import com.ixtavio.acs.listener.IAdTaskListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 广告相关下载服务
 *
 */
public class AdService extends Service implements IAdTaskListener {

	/**
	 * TAG
	 */
	private static final String tag = AdService.class.getSimpleName();
	
	/**
	 * 功能性的下载任务引擎
	 */
	private IAdTaskEngine taskEngine = null;
	
	/**
	 * 正在执行的功能任务个数
	 */
	private AtomicInteger taskCounter = null;
	
	/**
	 * 正在下载的文件列表
	 */
	private List<DLFileEntity> downloadingList = null;
	
	/**
	 * Creates the engine, counter and list only while each is still null, so a repeat call keeps
	 * the existing state; the list is wrapped as synchronized so each single call on it is locked.
	 */
	private void initComponents() {
		if(null == taskEngine) {
			taskEngine = new AdTaskEngine(this, this);
		}
		if(null == taskCounter) {
			taskCounter = new AtomicInteger(0);
		}
		if(null == downloadingList) {
			downloadingList = Collections.synchronizedList(new ArrayList<DLFileEntity>());
		}
	}
	
	/**
	 * 如果所有任务执行完毕则停服务
	 */
	private void stopServiceIfIdle() {
		// Stops only when the count is exactly zero; with tasks still running it just logs the
		// count, and the next finishing task checks again.
		if(null != taskCounter) {
			int taskCnt = taskCounter.get();
			AdLog.debug(tag, "stop ad service task count=" + taskCnt);
			if(0 == taskCnt) {
				AdLog.debug(tag, "stop ad service task count=" +taskCnt + ",stop success.");
				stopSelf();
			}
		}
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		AdLog.info(tag,"onBind");
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		AdLog.info(tag,"onCreate");
		// onStartCommand uses taskEngine and taskCounter without null checks, so they must exist
		// before the first intent arrives.
		initComponents();
	}
	
	@Override
	public void onDestroy() {
		AdLog.info(tag,"onDestroy");
		super.onDestroy();
	}

	/**
	 * For taskType 0, objects holds the picture list at index 0, an Integer pre-fetch count at
	 * index 1 (-1 means no limit) and the template list at index 2; for taskType 1, index 0 is the
	 * finished picture list.
	 */
	@Override
	public void onFinish(int taskType, Object... objects) {
		try {
			AdLog.debug(tag, "onFinish:taskType=" + taskType + ",objects=" +((null!=objects) ? objects : "null")  );
			if(-1 == taskType) {
				// 无效的任务类型不处理
				return;
			}
			// 任务个数减一
			if(isValidTaskType(taskType)) {
				// Lowered once per finished valid task, matching the single raise in
				// onStartCommand; a -1 type returned earlier and is never counted.
				if(null != taskCounter) {
					int taskCnt = taskCounter.decrementAndGet();
					AdLog.debug(tag, "finish task count=" + taskCnt);
				}
			}
			String templateDLFileEntitiesLogTmp =  "0";
			switch(taskType) {
				case 0:
					@SuppressWarnings("unchecked")
					List<DLFileEntity> picUrls = (List<DLFileEntity>)objects[0];	
					AdLog.debug(tag, "picUrls.size=" + (picUrls!=null ? picUrls.size() : "null") );
					AdLog.debug(tag, "filterByDownloadingList before size="+ (null!=picUrls?picUrls.size():"0") +",picUrls=" + (null!=picUrls?picUrls:"null"));
					// Changes picUrls in place: pictures already in flight are removed from it and
					// the rest are marked as in flight, so only new ones reach the download intent
					// below.
					filterByDownloadingList(picUrls);
					AdLog.debug(tag, "filterByDownloadingList after size="+ (null!=picUrls?picUrls.size():"0") +",picUrls=" + (null!=picUrls?picUrls:"null").toString());
					int preFetchPicCnt = (Integer)objects[1];
					AdLog.debug(tag, "preFetchPicCnt=" + preFetchPicCnt);
					@SuppressWarnings("unchecked")
					List<DLFileEntity> templateDLFileEntities = ((List<DLFileEntity>) objects[2]);
					AdLog.debug(tag, "templateDLFileEntities.size=" + ((null!=templateDLFileEntities) ? templateDLFileEntities.size() : templateDLFileEntitiesLogTmp));
					// With no work left the service may stop now; otherwise no stop is tried,
					// because the new intents raise the counter again and their own onFinish calls
					// handle stopping.
					if((null!=picUrls && picUrls.size()>0) || (null!=templateDLFileEntities && templateDLFileEntities.size()>0)) {
						// 还有素材需要下载
						if(null!=picUrls && picUrls.size()>0) {
							// 启动素材下载服务开关
							Intent downIntent = new Intent(this,AdService.class);
							downIntent.putExtra("taskType", 1);
							if(-1 == preFetchPicCnt) {
								// 下载所有素材
								downIntent.putParcelableArrayListExtra("picUrls", new ArrayList<DLFileEntity>(picUrls));
							} else {
								// Example: five pictures with a pre-fetch count of 3 send only the
								// first three; with a count of 8 all five go.
								if(picUrls.size() > preFetchPicCnt) {
									// 限制下载数量
									downIntent.putParcelableArrayListExtra("picUrls", new ArrayList<DLFileEntity>(picUrls.subList(0, preFetchPicCnt)));
								} else {
									// 数量小于指定的预下载数量，全部下载
									downIntent.putParcelableArrayListExtra("picUrls", new ArrayList<DLFileEntity>(picUrls));
								}
							}
							startService(downIntent);
						}
						if(null!=templateDLFileEntities && templateDLFileEntities.size()>0) {
							// 启动模板下载服务
							Intent downIntent = new Intent(this,AdService.class);
							downIntent.putExtra("taskType", 2);
							downIntent.putParcelableArrayListExtra("templateUrls", new ArrayList<DLFileEntity>(templateDLFileEntities));
							startService(downIntent);
						}
					} else {
						// 不需要下载任何素材
						stopServiceIfIdle();
					}
					break;
				case 1:
				    @SuppressWarnings("unchecked")
					List<DLFileEntity> endList = (List<DLFileEntity>)objects[0];
					AdLog.debug(tag, "endList.size=" + ((endList != null) ? endList.size() : 0 ) + ",endList=" + ((endList != null) ? endList : "" ));
					removeFromDownloadingList(endList);
					stopServiceIfIdle();
					break;
				case 2:
					stopServiceIfIdle();
					break;
				default:
					break;
			}
		} catch(Exception e) {
			AdLog.debug(tag, "", e);
		}

	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 从onStartCommand方法的Intent参数中取出意图并根据相应意图处理
		int taskType = -1;
		try {
			AdLog.info(tag,"onStartCommand");
			Intent taskintent = intent;
			// A null intent throws here and is caught below, so nothing is dispatched or counted
			// for it.
			taskType = taskintent.getIntExtra("taskType", -1);
			AdLog.debug(tag, "taskType=" + taskType);
			if(-1 == taskType)
				return Service.START_NOT_STICKY;
			switch(taskType) {
				case 0:
					// 开始调用服务器接口
					ACSConfig acsConfig = (ACSConfig) taskintent.getParcelableExtra("acsConfig");
					taskEngine.doReqAdListAsyncTask(acsConfig);
					AdLog.debug(tag, "doReqAdListAsyncTask start.");
					break;
				case 1:
					// 开始下载图片
					ArrayList<DLFileEntity> dlFiles = taskintent.getParcelableArrayListExtra("picUrls");
					taskEngine.doReqAdMatAsyncTask(dlFiles);
					AdLog.debug(tag, "doReqAdMatAsyncTask start.");
				break;
				case 2:
					// 开始下载模板
					ArrayList<DLFileEntity> templateUrls = taskintent.getParcelableArrayListExtra("templateUrls");
					taskEngine.doReqAdTemplateAsyncTask(templateUrls);
					AdLog.debug(tag, "doReqAdTemplateAsyncTask start.");
				break;
				default:
					// 无效的任务类型
					break;
			}
			// 如果是有效的任务类型，任务计数器加一
			if(isValidTaskType(taskType)) {
				// Raised only after the engine call returned, so a throw while dispatching skips
				// the count; unknown types fall through the default branch and are not counted.
				int taskCnt = taskCounter.incrementAndGet();
				AdLog.debug(tag, "start task count=" + taskCnt);
			}
		} catch (Exception e){
			AdLog.info(tag,"", e);
		}
		return Service.START_NOT_STICKY;
	}
	
	/**
	 * 从正在下载的任务列表中移除下载完成的任务项
	 * @param endList 任务完成列表
	 */
	private void removeFromDownloadingList(List<DLFileEntity> endList) {
		if(null != downloadingList
				&&null != endList
				&&endList.size()>0) {
			// List.remove(Object) drops the first entry equal to each finished item, so matching
			// relies on DLFileEntity equality.
			for(int i=0; i<endList.size(); i++) {
				downloadingList.remove(endList.get(i));
				AdLog.debug(tag, "downloadingList.remove=" + endList.get(i)+ "downloadingList.size=" + downloadingList.size());
			}
		}
	}
	
	/**
	 * 根据正在下载的任务列表筛选出不在列表中的需要下载的任务
	 * @param picUrls 指定的任务列表
	 */
	private void filterByDownloadingList(List<DLFileEntity> picUrls) {
		List<DLFileEntity> tmpEntities = new ArrayList<>();
		if(null != downloadingList
				&&null != picUrls
				&&picUrls.size()>0) {
			// Example: with downloadingList holding A and picUrls [A, B, B], A goes to
			// tmpEntities, the first B is added, the second B is found and also goes to
			// tmpEntities; removing them leaves picUrls as [B].
			for(int i=0; i< picUrls.size() ; i++) {
				if(!downloadingList.contains(picUrls.get(i))) {
					AdLog.debug(tag, "downloadingList don't contain =" + picUrls.get(i)+",add it." );
					downloadingList.add(picUrls.get(i));
					AdLog.debug(tag, "downloadingList.add=" + picUrls.get(i)+ "downloadingList.size=" + downloadingList.size());
				} else {
					AdLog.debug(tag, "downloadingList  contain =" + picUrls.get(i)+",don't need add it." );
					tmpEntities.add(picUrls.get(i));
				}
			}
			if(tmpEntities.size() > 0) {
				for(int i=0;i<tmpEntities.size();i++) {
					picUrls.remove(tmpEntities.get(i));
				}
			}
		}
	}
	
	/**
	 * 判断是否是有效的任务类型
	 * @param taskType 任务类型，有效值为0（请求广告列表）、1（下载素材）、2（下载模板）
	 */
	private boolean isValidTaskType(int taskType) {
		if(0 == taskType
				||1 == taskType
				||2 == taskType) {
			return true;
		} else {
			return false;
		}
	}
}
