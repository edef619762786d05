/*
 * Builds and runs one cloud configuration controller per device key and product id. Each
 * controller is kept in a static map of weak references, so a second build with the same key
 * reuses the live instance. The Builder collects settings, creates the controller and registers
 * its services (statistics, exceptions, HTTP client, area host, retry policy, network callback) in
 * the ServiceRegistry. Only then does it call initialize, which binds the AreaHost and schedules
 * InitTask. Update requests from checkUpdate or onVersionNotified must pass a network check and a
 * time window measured from lastUpdateTime before they reach DataSourceManager.forceUpdate, while
 * ProxyManager calls back here for call adapters, converters and per-config providers held in
 * providerCache.
 */
package com.oplus.nearx.cloudconfig

import android.content.Context

import com.oplus.common.LogLevel
import com.oplus.nearx.cloudconfig.api.AreaCode
import com.oplus.nearx.cloudconfig.api.AreaHost
import com.oplus.nearx.cloudconfig.api.CallAdapter
import com.oplus.nearx.cloudconfig.api.CloudConfigApi
import com.oplus.nearx.cloudconfig.api.CloudConfigListener
import com.oplus.nearx.cloudconfig.api.ConfigApi2
import com.oplus.nearx.cloudconfig.api.ConfigParser
import com.oplus.nearx.cloudconfig.api.Converter
import com.oplus.nearx.cloudconfig.api.DefaultStatisticHandler
import com.oplus.nearx.cloudconfig.api.ExceptionHandler
import com.oplus.nearx.cloudconfig.api.IConfigDataSource
import com.oplus.nearx.cloudconfig.api.StateListener
import com.oplus.nearx.cloudconfig.api.StatisticHandler
import com.oplus.nearx.cloudconfig.bean.ConfigInfo
import com.oplus.nearx.cloudconfig.bean.ConfigTrace
import com.oplus.nearx.cloudconfig.bean.CoreEntity
import com.oplus.nearx.cloudconfig.datasource.DataSourceManager
import com.oplus.nearx.cloudconfig.datasource.DirConfig
import com.oplus.nearx.cloudconfig.device.DeviceInfo
import com.oplus.nearx.cloudconfig.device.DeviceInfoFactory
import com.oplus.nearx.cloudconfig.device.DeviceKey
import com.oplus.nearx.cloudconfig.device.DeviceParams
import com.oplus.nearx.cloudconfig.impl.CallAdapterFactories
import com.oplus.nearx.cloudconfig.impl.ConverterFactories
import com.oplus.nearx.cloudconfig.impl.EntityDBProvider
import com.oplus.nearx.cloudconfig.impl.FileConfigProvider
import com.oplus.nearx.cloudconfig.impl.FileServiceImpl
import com.oplus.nearx.cloudconfig.impl.MemoryConfigProvider
import com.oplus.nearx.cloudconfig.impl.UrlAreaHost
import com.oplus.nearx.cloudconfig.observable.Scheduler
import com.oplus.nearx.cloudconfig.proxy.ProxyAdapter
import com.oplus.nearx.cloudconfig.proxy.ProxyManager
import com.oplus.nearx.cloudconfig.retry.DefaultRetryPolicy
import com.oplus.nearx.cloudconfig.retry.RetryPolicy
import com.oplus.nearx.cloudconfig.util.LoggerUtils
import com.oplus.nearx.net.ICloudHttpClient
import com.oplus.nearx.net.NetworkCallback

import parser.AnnotationParser

import logging.Logger

import java.lang.ref.WeakReference
import java.lang.reflect.Method
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.jvm.JvmOverloads
import kotlin.math.max
import kotlin.math.min

/**
 * @Description CloudConfig 配置中心控制类
 */
class CloudConfigCtrl private constructor(
    private val context: Context,
    private val apiEnv: Env,
    private val logger: Logger,
    statisticRatio: Int,
    private val providerFactory: ConfigApi2.Factory<*>,
    private val entityConverterFactory: Converter.EntityFactory,
    private val adapterFactories: CopyOnWriteArrayList<CallAdapter.Factory>,
    internal val localConfigs: MutableList<IConfigDataSource>,
    private val defaultConfigs: List<Class<*>>,
    private val productId: String,
    configRootDir: String,
    private val matchConditions: DeviceInfo,
    private val fireUntilFetched: Boolean = false,
	private val networkChangeUpdateSwitch: Boolean = false
) : CloudConfigApi, CloudConfigListener
{
	
	// Recomputed on every read by delegating to the data source manager; nothing is cached here.
	override val dataSourceInfo: Map<String, String> get() = dataSourceManager.getDataSourceInfo()
	
	companion object
	{
		
		// Milliseconds: 120000 ms is the 120-second window isUpdateAllowed enforces between
		// regular update checks.
		const val SDK_UPDATE_INTERVAL = 120000
		// 90000 ms, the shorter window isGatewayUpdateAllowed uses for server version
		// notifications.
		const val GATEWAY_UPDATE_INTERVAL = 1000 * 90
		
		// Values are weak references, so a controller the app no longer holds can be collected;
		// build then finds a null referent and creates a fresh instance under the same key.
		private val ccMap by lazy { ConcurrentHashMap<DeviceKey, WeakReference<CloudConfigCtrl>>() }
		
		val instanceMap: ConcurrentHashMap<DeviceKey, WeakReference<CloudConfigCtrl>> get() = ccMap
		
		
	}
	
	
	// Holds a single default factory, so findConverter has exactly one candidate to try.
	private val converterFactories: List<Converter.Factory> = listOf(ConverterFactories.defaultConverterFactory())
	private val proxyManager = ProxyManager(this)
	private val serviceRegistry = ServiceRegistry()
	// Keyed by config id: getOrCreateProvider fills it and may replace an entry, onConfigChecked
	// inspects the stored provider's class, and destroy empties it.
	private val providerCache = ConcurrentHashMap<String, ConfigApi2<*>>()
	// Declared before dataSourceManager because property initializers run in order and the manager
	// is created with this dirConfig.
	private val dirConfig = DirConfig(context, apiEnv, productId, configRootDir, matchConditions.toString(), logger,networkChangeUpdateSwitch)
	
	
	private val dataSourceManager =
		DataSourceManager.create(this, productId, statisticRatio, dirConfig, matchConditions)
	
	
	// Starting at 0 means the first time-window check always passes, since the current epoch time
	// far exceeds either interval; it is set only after forceUpdate reports success.
	private var lastUpdateTime = 0L
	// Read by isInitialized, refreshConfig and getOrCreateProvider; while it is false no
	// per-config refresh is issued.
	internal val updatingFlag = AtomicBoolean(false)
	
	// Used on the reuse path in Builder.checkConsistency: maps each config class to its config id
	// through ProxyManager, hands the ids to the data source manager, then asks for an immediate
	// update that still has to pass the network and 120-second checks. Null or empty input returns
	// without triggering an update.
	private fun registerConfigNames(configs: Array<out Class<*>>?)
	{
		if (configs.isNullOrEmpty())
			return
		val s = ArrayList<String>(configs.size)
		for (config in configs)
		{
			s.add(getConfigIdAndType(config).first)
		}
		dataSourceManager.addConfigCodes(s)
		checkUpdateNow()
	}
	
	
	// Writes at warn level, unlike logInfo, which writes at debug level.
	private fun logWithTag(msg: Any, tag: String = "CloudConfig"): Unit = logger.warn(tag, msg.toString())
	private fun logCloudConfig(msg: String) = logWithTag(msg, "CloudConfig")
	
	/**
	 * 初始化：绑定 AreaHost，并在异步线程中执行初始化任务
	 */
	private fun initialize()
	{
		// The AreaHost must already be registered; build registers it before calling initialize,
		// and without it the null check skips binding.
		getService(AreaHost::class.java)?.bind(this)
		// The remaining initialization runs asynchronously on the Scheduler, so build returns
		// before it completes.
		Scheduler.execute(InitTask(this))
	}
	
	
	/**
	 * force the cloudConfigCtrl to update
	 */
	@JvmName("innerForceUpdate")
	internal fun forceUpdate(keyList: List<String> = CopyOnWriteArrayList()): Boolean = dataSourceManager.forceUpdate(context, keyList).also {
		// Only a successful update restarts the throttling window; a failed one leaves
		// lastUpdateTime unchanged, so the next check is not blocked.
		if (it)
			lastUpdateTime = System.currentTimeMillis()
	}
	
	/**
	 * check current CloudConfigCtrl.instance whether update allowed or not
	 */
	private fun isUpdateAllowed(retryState: Boolean): Boolean = if (System.currentTimeMillis() - lastUpdateTime > SDK_UPDATE_INTERVAL || retryState)
	{
		// Passes when more than 120000 ms have elapsed or the caller marks this a retry. For
		// example, with the last update at t=0, a check at t=100000 ms is refused unless
		// retryState is true, and one at t=130000 ms passes.
		true
	} else
	{
		logWithTag("you has already requested in last 120 seconds [Gateway version checker] from CheckUpdate", "Update($productId)")
		false
	}
	
	/**
	 * check current CloudConfigCtrl.instance whether Gateway update allowed or not
	 */
	private fun isGatewayUpdateAllowed(): Boolean = if (System.currentTimeMillis() - lastUpdateTime > GATEWAY_UPDATE_INTERVAL)
	{
		// Same test with the 90000 ms window and no retry bypass; both windows share
		// lastUpdateTime, so a regular update also delays gateway-triggered ones.
		true
	} else
	{
		logWithTag("you has already requested in last 90 seconds [Gateway version checker] form Gateway", "Update($productId)")
		false
	}
	
	/**
	 * 寻找对应的CallAdapter
	 * @param skipPast    从该factory之后开始查找
	 * @param returnType  修饰方法的Type
	 * @param annotations 修饰方法的Annotation
	 * @return
	 */
	private fun findCallAdapter(skipPast: CallAdapter.Factory?, returnType: Type, annotations: Array<Annotation>): CallAdapter<*, *>
	{
		require(returnType != null) { "returnType == null" }
		require(annotations != null) { "annotations == null" }
		// indexOf returns -1 when skipPast is null or absent, so the search starts at 0. With
		// factories [A, B, C] and skipPast B, it starts at 2 and tries only C.
		val start = adapterFactories.indexOf(skipPast) + 1
		for (i in start until adapterFactories.size)
		{
			// The first factory returning non-null wins, so list order decides priority;
			// addAdapterFactory controls that order.
			adapterFactories[i].get(returnType, annotations, this)
				?.let { return it }
		}
		
		// No factory matched, so the message lists skipped and tried factory class names and the
		// method throws.
		val builder = StringBuilder("Could not locate call adapter for ").append(returnType).append(".\n")
		if (skipPast != null)
		{
			builder.append("  Skipped:")
			for (i in 0 until start)
			{
				builder.append("\n   * ").append(adapterFactories[i]::class.java.name)
			}
			builder.append('\n')
		}
		builder.append("  Tried:")
		for (i in start until adapterFactories.size)
		{
			builder.append("\n   * ").append(adapterFactories[i]::class.java.name)
		}
		throw IllegalArgumentException(builder.toString())
	}
	
	private fun <In, Out> findConverter(skipPast: Converter.Factory?, inType: Type, outType: Type): Converter<In, Out>?
	{
		// Same search as findCallAdapter over the converter list; although the return type is
		// nullable, a miss throws rather than returning null.
		val start = converterFactories.indexOf(skipPast) + 1
		for (i in start until converterFactories.size)
		{
			
			converterFactories[i].create<In, Out>(this, inType, outType)
				?.let { return it }
				
		}
		val builder = StringBuilder("Could not locate converter from ").append(inType).append(" to ").append(outType).append(".\n")
		if (skipPast != null)
		{
			builder.append("  Skipped:")
			for (i in 0 until start)
				builder.append("\n   * ").append(converterFactories[i]::class.java.name)
			builder.append('\n')
		}
		builder.append("  Tried:")
		for (i in start until converterFactories.size)
			builder.append("\n   * ").append(converterFactories[i]::class.java.name)
		throw IllegalArgumentException(builder.toString())
	}
	
	/**
	 * 获取上下文
	 */
	fun getContext(): Context = context
	
	fun isFireUntilFetched(): Boolean = fireUntilFetched
	fun getLogger(): Logger = logger
	
	fun getDeviceInfo(): Map<String, String> = matchConditions.toMap()
	internal fun logInfo(msg: Any, tag: String = "CloudConfig"): Unit = logger.debug(tag, msg.toString())
	
	// Drops cached providers and proxy caches before shutting down the data source manager; the
	// entry in instanceMap is not touched here.
	override fun destroy()
	{
		providerCache.clear()
		proxyManager.clearCaches()
		dataSourceManager.destroy()
	}
	
	fun addAdapterFactory(index: Int, entityAdapterFactory: CallAdapter.Factory)
	{
		// Duplicates are ignored. An index at or past the end appends, and a negative index
		// inserts at 0. For example, with one factory, index 5 appends at position 1 and index -3
		// puts the new factory ahead of the default.
		if (adapterFactories.contains(entityAdapterFactory)) return
		if (index >= adapterFactories.size)
			adapterFactories.add(entityAdapterFactory)
		else
			adapterFactories.add(max(0, index), entityAdapterFactory)
	}
	
	fun addLocalConfig(iSource: IConfigDataSource): CloudConfigCtrl
	{
		// Appends to the same list object the Builder passed in as its configs, so the Builder's
		// list sees the addition too.
		localConfigs.add(iSource)
		return this
	}
	
	
	override fun checkUpdateNow(): Boolean = checkUpdate(false)
	
	fun checkUpdate(retryState: Boolean): Boolean {
		// The checks short-circuit in order: without network nothing else runs, and a throttled
		// request never reaches forceUpdate.
		return this.isNetworkAvailable() && this.isUpdateAllowed(retryState) && forceUpdate()
    }

    fun getStateListener(): StateListener = dataSourceManager.stateListener

    fun <T> createConfigInstance(service: Class<T>, configId: String, configType: Int = 0): T {
        // An empty config id skips registration and only logs an error, yet a service proxy is
        // still created and returned.
        if (configId.isNotEmpty()) {
            proxyManager.registerService(service, configId, configType)
        } else {
            logger.error("Create", "create方法中配置项config_code 参数没有设置，请检查设置...")
        }
        return this.proxyManager.createService(service, configId, configType)
    }

    // Passing null as skipPast searches every adapter factory from the start.
    fun getCallAdapter(returnType: Type, annotations: Array<Annotation>): CallAdapter<*, *> = findCallAdapter(null, returnType, annotations)
	
	fun <In, Out> getConverter(inType: Type, outType: Type): Converter<In, Out>? = findConverter(null, inType, outType)

    @Deprecated(" use create(FileService::class.java)", ReplaceWith(" use create(FileService::class.java), this method will be remove on 2.4.0"))
    override fun getFileService(): FileServiceImpl = this.proxyManager.getFileService()

    fun getConfigInfo(configCode: String): ConfigInfo = ConfigInfo.create(this, configCode)

    // Returns false when no provider has been cached for the class's config id.
    @Deprecated("this api will not support anymore", ReplaceWith("this api will not support anymore"))
    fun isConfigLoaded(service: Class<*>): Boolean = providerCache[getConfigIdAndType(service).first]?.isLoaded() ?: false

	

	// Reports updatingFlag, the same flag that gates refreshConfig.
	fun isInitialized(): Boolean = updatingFlag.get()
	
	// Synchronized on this controller, so concurrent notifications run one at a time.
	@Synchronized override fun onVersionNotified(version: Int)
	{
		logInfo("notify Update :productId $productId, new version $version")
		
		
		// Needs network, the 90-second gateway window and a version strictly newer than the stored
		// one. With stored version 5, a notification of 5 is ignored and 6 triggers an update; the
		// forceUpdate result is discarded.
		if (this.isNetworkAvailable() && this.isGatewayUpdateAllowed() && version > dirConfig.getConfigVersion())
			forceUpdate()
		
	}
	
	fun isNetworkAvailable(): Boolean
	{
		// Returns false when no NetworkCallback is registered, which blocks checkUpdate and
		// onVersionNotified; build always registers one.
		val networkCallback: NetworkCallback? = getService(NetworkCallback::class.java)
		return networkCallback != null && networkCallback.isNetworkAvailable()
	}
	
	// Pairs the product id with the version dirConfig stores, the same value onVersionNotified
	// compares against.
	override fun getCurrentConfigVersion(): Pair<String, Int> = Pair(productId, this.dirConfig.getConfigVersion())
	
	// The cast is unchecked, so a converter with another output type fails only where its result
	// is used.
	@Suppress("UNCHECKED_CAST")
	fun <T> getEntityConverter(
		type: Type,
		annotations: Array<Annotation>
	): Converter<CoreEntity, T>? = entityConverterFactory.entityConverter(type, annotations, this) as Converter<CoreEntity, T>?
	
	override fun <T> create(service: Class<T>): T {
		return this.proxyManager.createService(service)
	}
	
	//For ExceptionHandler
	override fun logError(msg: String, throwable: Throwable)
	{
		// Errors are dropped when no ExceptionHandler was registered; build registers one only if
		// the Builder was given one.
		getService(ExceptionHandler::class.java)?.handle(msg, throwable)
	}
	
	override fun onConfigChecked(configType: Int, configId: String, version: Int)
	{
		logInfo("onConfigChecked: NetWork configType:$configType, configId:$configId, version:$version", "ConfigState")
		// Each known type maps to one provider class, and a provider is rebuilt with newEntity =
		// true only when the cached one is missing or of another class. For example, a config
		// cached as a MemoryConfigProvider and now reported as type 2 gets a FileConfigProvider.
		when (configType)
		{
			1 ->
			{
				if (this.providerCache[configId] !is EntityDBProvider)
				{
					getOrCreateProvider(configId, 1, true)
				}
			}
			2 ->
			{
				if (this.providerCache[configId] !is FileConfigProvider)
				{
					getOrCreateProvider(configId, 2, true)
				}
			}
			3 ->
			{
				if (this.providerCache[configId] !is MemoryConfigProvider)
				{
					getOrCreateProvider(configId, 3, true)
				}
			}
			else -> logInfo("NewWork excation configType：$configType,configId:$configId,version:$version", "ConfigCheck")
		}
	}
	
	// Returns the cached provider unless newEntity is true or none exists. Otherwise it takes the
	// config's trace, requests a refresh when initialization is done and the trace needs one, and
	// builds a provider from the factory. It then wires a NewEntityProviderCallback as the trace
	// listener, registers the provider with the file service and stores it, replacing any earlier
	// entry for the id.
	fun getOrCreateProvider(moduleId: String, type: Int, newEntity: Boolean = false): ConfigApi2<*>?
	{
		return if (!newEntity && providerCache.containsKey(moduleId))
		{
			providerCache[moduleId]
		} else
		{
			val configTrace = traceConfig(moduleId)
			// A type already recorded on the trace wins over the requested one; only an unset type
			// (0) is filled in.
			if (configTrace.getConfigType() == 0)
			{
				configTrace.setConfigType(type)
			}
			if (updatingFlag.get() && configTrace.needsUpdate())
			{
				refreshConfig(moduleId)
			}
			val provider = this.providerFactory.newProvider(
				context, configTrace
			                                     )
			configTrace.setListener(NewEntityProviderCallback(
				provider, configTrace, this, type, moduleId
			)
			                                          )
			proxyManager.getFileService().addProvider(provider)
			providerCache[moduleId] = provider
			provider
		}
	}
	
	
	//----------For ServiceRegistry----------
	override fun <T> registerInstance(clazz: Class<T>, impl: T) = serviceRegistry.register(clazz, impl)
	
	// Returns null when nothing was registered for the class; callers here check for null.
	override fun <T> getService(clazz: Class<T>): T? = serviceRegistry.get(clazz)
	
	
	override fun isDebug(): Boolean = apiEnv.isDebug()
	
	
	//----------For Custom

    @JvmName("innerConfigInfo")
    fun getConfigIdAndType(service: Class<*>): Pair<String, Int> = this.proxyManager.configInfo(service)
	
	// Synchronized like onVersionNotified; the dimension is handed to the data source manager
	// before the update check runs.
	@Synchronized override fun onDimenUpdate(dimen: Int)
	{
		dataSourceManager.updateDimen(dimen)
		checkUpdateNow()
	}
	
	override fun onStatisticEvent(context: Context, categoryId: String, eventId: String, map: Map<String, String>)
	{
		val statisticHandler = getService(StatisticHandler::class.java)
		// Passes a fixed numeric id with the category and event. Nothing is recorded without a
		// StatisticHandler, but build always registers one, a DefaultStatisticHandler if none was
		// set.
		statisticHandler?.record(context, 20246, categoryId, eventId, map)
	}
	
	fun <H> createProxyAdapter(
		method: Method, i: Int, type: Type,
		annotations: Array<Annotation>, annotation: Annotation
	): ProxyAdapter<H>?
	{
		return this.proxyManager.resolveParamAdapter(method, i, type, annotations, annotation)
	}
	
	fun refreshConfig(configId: String)
	{
		// Ignored until updatingFlag is set; the current network state is passed along rather than
		// required.
		if (!updatingFlag.get()) return
		dataSourceManager.refreshConfig(context, configId, this.isNetworkAvailable())
	}
	
	fun getMatchConditionsKey(): String = matchConditions.toKey()
	
	fun setAnnotationParser(annotationParser: AnnotationParser)
	{
		this.proxyManager.addAnnotationParser(annotationParser)
	}
	
	fun registerConfigParser(
		configParser: ConfigParser? = null,
		vararg clazz: Class<*>
	)
	{
		// A null or default parser is a no-op, so only custom parsers reach ProxyManager.
		if (configParser != null && configParser != ConfigParser.defaultParser()) {
            this.proxyManager.registerConfigParser(configParser, apiEnv, logger, *clazz)
        }
	}
	@Deprecated(" use registerConfigParser", ReplaceWith(" use registerConfigParser"))
	fun registerConfigParserLegacy(configParser: ConfigParser? = null,
								   vararg clazz: Class<*>) = registerConfigParser(configParser,*clazz)
	
	// Trace lookups go through the data source manager's state listener, the same object
	// getStateListener returns.
	fun traceConfig(configId: String): ConfigTrace = dataSourceManager.stateListener.trace(configId)
	
	// Mutable settings holder: every setter returns the Builder for chaining, and nothing takes
	// effect until build.
	class Builder
	{
		
		private var logHook: Logger.Hook? = null
		private var areaHost: AreaHost? = null
		private var localConfigNames: Array<out String>? = null
		private var configClasses: Array<out Class<*>>? = null
		private var exceptionHandler: ExceptionHandler? = null
        private var tLogger: StatisticHandler? = null
        private var cacheEnabled: Boolean = false
        private var iRetryPolicy: RetryPolicy? = null
        private var oneShotMode: Boolean = false
        // setEnv raises the log level to verbose for debug environments, but a later setLogLevel
        // call overrides it, so call order matters.
        private var apiEnv: Env = Env.RELEASE
        private var logLevel = LogLevel.LEVEL_ERROR
        private var areaCode: AreaCode = AreaCode.CN
        private var productId: String = ""
        private var configRootDir: String = ""
        private val configs = CopyOnWriteArrayList<IConfigDataSource>()
        // Clamped to 1..100 by setStatisticHandler.
        private var statisticRatio = 100
        private var gTalentAnnotationParser : ConfigParser = ConfigParser.defaultParser()
        private var dataProviderFactory: ConfigApi2.Factory<*> = ConfigApi2.defaultFactory()
		private var entityConverterFactory: Converter.EntityFactory = ConverterFactories.defaultEntityFactory()
		// Starts with the default adapter factory, so factories added through
		// addEntityAdapterFactory are tried after it.
		private var entityAdapterFactories: CopyOnWriteArrayList<CallAdapter.Factory> =CopyOnWriteArrayList<CallAdapter.Factory>().apply { add(CallAdapterFactories.defaultFactory()) }
		private var deviceParams: DeviceParams = DeviceParams()
		
		private var httpClient: ICloudHttpClient = ICloudHttpClient.defaultClient()
		private var networkCallback: NetworkCallback = NetworkCallback.defaultCallback()
		
		@JvmOverloads
		fun setStatisticHandler(statisticHandler: StatisticHandler,
								sampleRatio : Int = 100): Builder
		{
			this.tLogger = statisticHandler
			// For example, 0 becomes 1, 250 becomes 100 and 40 stays 40.
			this.statisticRatio  = min(max(1,sampleRatio),100)
			return this
		}
		
		fun addEntityAdapterFactory(factory: CallAdapter.Factory): Builder
		{
			this.entityAdapterFactories.add(factory)
			return this
		}
		
		fun setEnv(env: Env): Builder
		{
			this.apiEnv = env
			if (env.isDebug())
			{
				setLogLevel(LogLevel.LEVEL_VERBOSE)
			}
			return this
		}
		
		fun setAreaCode(areaCode: AreaCode) : Builder
		{
			this.areaCode = areaCode
			return this
		}
		//若要自定义AreaHost，AreaCode不起作用
		fun setAreaHost(areaHost: AreaHost): Builder
		{
			this.areaHost = areaHost
			return this
		}
		
		//初始化，单例初始化，只初始化一次但允许 configClassSet不同，此处不进行异常处理
		fun build(context: Context): CloudConfigCtrl
		{
			
			// A blank product id fails before any logger or instance is created.
			if (productId.isBlank())
				throw IllegalArgumentException("ensure you have set correct product id before use configs!")
			
			
			val level = logLevel
			
			//设定日志输出级别及输出TAG
			val mLogger = Logger(level, "NearX.CloudConfig($productId).${if (apiEnv.isDebug()) "D" else "R"}")
			// The hook is attached before the logger is installed globally through LoggerUtils.
			logHook?.let(mLogger::setHook)
			//将日志输出导入执行域设置
			LoggerUtils.setLogger(mLogger)

			
			
			if (this.areaHost == null)
			{
				// A host from setAreaHost or setAreaUrl is kept; otherwise debug environments use
				// the test update URL and others use the area code's host.
				this.areaHost = if (apiEnv.isDebug()) UrlAreaHost(apiEnv.testUpdateUrl()) else this.areaCode.areaHost()
			}


			localConfigNames?.run {
                // Each local config name is wrapped as an asset-backed source and appended to
                // configs before the controller receives the list.
                configs.addAll(map { AssetBytesSource(it, context) })
            }
			
			//根据 productId确定对应 CloudConfigCtrl.instance
			val key = deviceParams.createKey(productId)
			val mMap: ConcurrentHashMap<DeviceKey, WeakReference<CloudConfigCtrl>> = instanceMap
			val value = mMap[key]
			var item: CloudConfigCtrl? = value?.get()
			// A key whose weak reference was cleared falls through and gets a new instance; a live
			// one is checked against this Builder's settings and returned as is.
			if (value != null && item != null)
			{
				checkConsistency(item)
				return item
			}
			//若此 productId 没有初始化，就对其进行初始化，只是初始化一次
			val mContext = context.applicationContext
            //创建对应 CloudConfigCtrl.instance
            val configList =  configClasses?.toMutableList() ?: CopyOnWriteArrayList()
            val deviceInfo = DeviceInfoFactory.create(
                deviceParams,
                context,
                mLogger
            )
            // By position, cacheEnabled fills the fireUntilFetched parameter and oneShotMode fills
            // networkChangeUpdateSwitch.
            item = CloudConfigCtrl(
			    mContext,
				apiEnv,
				mLogger,
				statisticRatio,
				dataProviderFactory,
				entityConverterFactory,
				entityAdapterFactories,
				configs,
				configList,
				productId,
				configRootDir,
                deviceInfo,
				cacheEnabled,
				oneShotMode
			)
			
			// Stored before services are registered and before initialize runs.
			mMap[key] = WeakReference(item)

            val mTLogger = tLogger ?: DefaultStatisticHandler(context.applicationContext, mLogger)
            item.registerInstance(StatisticHandler::class.java, mTLogger as StatisticHandler)
            //注入异常处理器
            this.exceptionHandler?.let {
                item.registerInstance(ExceptionHandler::class.java, it as ExceptionHandler)
            }
			//-------httpClient
			item.registerInstance(ICloudHttpClient::class.java, this.httpClient)
			//-------areaHost
			this.areaHost?.let { item.registerInstance(AreaHost::class.java, it) }
			//-------RetryPolicy
			val iRetryPolicy1 = iRetryPolicy ?: DefaultRetryPolicy()
			item.registerInstance(RetryPolicy::class.java, iRetryPolicy1)

			item.registerInstance(NetworkCallback::class.java, this.networkCallback)

			configClasses?.takeIf { it.isNotEmpty() }?.let {
				item.registerConfigParser(gTalentAnnotationParser, *it)
			}

			// Called last because initialize binds the AreaHost it looks up in the registry, which
			// must already be registered above.
			item.initialize()
			return item
		}


		/**
		 * 设置根目录
		 * @param dir 地址或路径
		 */
		fun setConfigRootDir(dir: String): Builder
		{
			this.configRootDir = dir
			return this
		}


		/**
		 * 指定AreaUrl
		 * @param url its priority is upper than areaCode
		 */
		fun setAreaUrl(url: String): Builder
		{
			this.areaHost = UrlAreaHost(url)
			return this
		}
		
		/**
		 * ProviderFactory 当初始化根据此产品ID进行初始化
		 */
		fun setDataProviderFactory(factory: ConfigApi2.Factory<*>): Builder
		{
			this.dataProviderFactory = factory
			return this
		}
		
		fun setEntityConverterFactory(factory: Converter.EntityFactory): Builder
		{
			this.entityConverterFactory = factory
			return this
		}
		
		fun setConfigParser(configParser: ConfigParser? = null,vararg clazz: Class<*>): Builder
		{
			// clazz replaces any earlier config classes even when configParser is null, and a null
			// parser keeps the previous one.
			this.configClasses  = clazz
			if (configParser != null)
				this.gTalentAnnotationParser = configParser
			return this
		}
		
		fun setConfigClasses(vararg clazz: Class<*>): Builder {
			this.configClasses = clazz
			return this
		}
		
		fun setExceptionHandler(exceptionHandler: ExceptionHandler): Builder
		{
			this.exceptionHandler = exceptionHandler
			return this
		}
		
		fun setExecutor(executorService: ExecutorService): Builder
		{
			// Sets the executor on the Scheduler itself, independent of which controller this
			// Builder produces.
			Scheduler.setExecutorService(executorService)
			return this
		}
		
		fun enableCache(): Builder {
			cacheEnabled = true
			return this
		}
		
		
		/**
		 * 添加本地配置数据源
		 */
		fun addLocalConfigs(vararg configs: IConfigDataSource): Builder
		{
			this.configs.addAll(configs)
			return this
		}
		
		fun setLocalConfigNames(vararg localConfigs: String):  Builder {
			this.localConfigNames = localConfigs
			return this
		}
		fun setLogHook(hook : Logger.Hook): Builder
		{
			this.logHook = hook
			return this
		}
		
		fun setLogLevel(logLevel: LogLevel): Builder {
			this.logLevel = logLevel
			return this
		}
		
		fun setHttpClient(client : ICloudHttpClient): Builder
		{
			this.httpClient = client
			return this
		}
		
		fun setDeviceParams(params: DeviceParams): Builder
		{
			this.deviceParams = params
			return this
		}
		
		fun setNetworkCallback(networkCallback: NetworkCallback): Builder
		{
			this.networkCallback  = networkCallback
			return this
		}
		
		fun setProductId(productId: String): Builder
		{
			this.productId = productId
			return this
		}
		
		fun enableOneShot(): Builder
		{
			oneShotMode = true
			return this
		}


		fun setRetryPolicy(mIRetryPolicy: RetryPolicy): Builder {
			iRetryPolicy = mIRetryPolicy
			return this
		}
		// Runs on the reuse path. Inside run, unqualified apiEnv, providerFactory,
		// entityConverterFactory, adapterFactories and logger refer to the cached controller,
		// while this@Builder names the new settings. Mismatches are only logged, not applied. The
		// log hook, a non-default config parser and the config classes are the ones acted on; the
		// config classes also register their names and trigger an update check.
		private fun checkConsistency(ccfit: CloudConfigCtrl) = ccfit.run {

				// Compared by reference identity, not equality.
				if (apiEnv !== this@Builder.apiEnv)
					logCloudConfig("you have set different apiEnv with same cloudInstance[${this@Builder.productId}], current env is $apiEnv")
				
				
				if (httpClient != getService(ICloudHttpClient::class.java)) {
					logCloudConfig("you have reset httpClient with cloudInstance[${this@Builder.productId}]")
				}
				
				exceptionHandler?.takeIf { it != getService(ExceptionHandler::class.java) }
					?.let {
					logCloudConfig("you have reset ExceptionHandler with cloudInstance[${this@Builder.productId}]")
				}
				
				tLogger?.takeIf { it != getService(StatisticHandler::class.java) }?.let {
					logCloudConfig("you have reset StatisticHandler with cloudInstance[${this@Builder.productId}]")
				}

				iRetryPolicy?.takeIf { it != getService(RetryPolicy::class.java) }?.run {
					logCloudConfig("you have reset IRetryPolicy with cloudInstance[${this@Builder.productId}]")
				}
				
				if (this@Builder.networkCallback != getService(NetworkCallback::class.java))
					logCloudConfig("you have reset INetworkCallback with cloudInstance[${this@Builder.productId}]")
				
				
				if (this@Builder.dataProviderFactory != providerFactory)
					logCloudConfig("you have set different dataProviderFactory with same cloudInstance[${this@Builder.productId}]..")
				
				if (this@Builder.entityConverterFactory != entityConverterFactory)
					logCloudConfig("you have set different entityConverterFactory with same cloudInstance[${this@Builder.productId}]..")
				
				// List equality compares elements in order, so the same factories added in a
				// different order also count as different.
				if (this@Builder.entityAdapterFactories != adapterFactories)
					logCloudConfig("you have set different entityAdaptFactories with same cloudInstance[${this@Builder.productId}]..")
				
				logHook?.let(ccfit.logger::setHook)
				
				if (gTalentAnnotationParser != ConfigParser.defaultParser()  ) {
                    this@Builder.configClasses?.takeIf { it.isNotEmpty() }?.let {
                        ccfit.registerConfigParser(gTalentAnnotationParser, *it)
                    }

				}
				ccfit.registerConfigNames(this@Builder.configClasses)

				logger.info("CloudConfig", "use cached cloudConfig Instance...")
			}
	}
}
