/*
 * Builds Java dynamic proxies for config service interfaces and keeps per-class config parsers and
 * (configCode, configType) pairs. createService checks the interface, returns the shared file
 * service for FileService subtypes, and sends every other non-Object call to a MethodInvoker built
 * once per Method. getConfigPair uses a stored pair first, then the parser set by register or the
 * default parser, and caches the result.
 */
package com.oplus.nearx.cloudconfig.proxy

import com.oplus.nearx.cloudconfig.CloudConfigCtrl
import com.oplus.nearx.cloudconfig.Env
import com.oplus.nearx.cloudconfig.api.ConfigParser
import com.oplus.nearx.cloudconfig.api.FileService
import com.oplus.nearx.cloudconfig.api.ServiceRegistrar
import com.oplus.nearx.cloudconfig.impl.FileServiceImpl
import com.oplus.nearx.cloudconfig.util.Utils
import logging.Logger
import parser.AnnotationParser
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

internal class ProxyManager(private val cloudConfigCtrl: CloudConfigCtrl) : ConfigParser,
    ServiceRegistrar {

    /**
     * Method 方法调用者的缓存区
     */
    private val methodInvokers = ConcurrentHashMap<Method, MethodInvoker<Any>>()

    /**
     * AnnotationParser 注解转换器的缓存区
     */
    private val annotationParsers = CopyOnWriteArrayList<AnnotationParser>()
    /**
     * ConfigParser 配置解析器的缓存区
     */
    private val configParsers = ConcurrentHashMap<Class<*>, ConfigParser>()

    /**
     * configCode configType的缓存
     */
    private val configPairs = ConcurrentHashMap<Class<*>, Pair<String, Int>>()


    /**
     * Synchronized so two threads that miss the cache for the same Method cannot each create and
     * store a different invoker.
     */
    @Synchronized
    private fun obtainMethodInvoker(method: Method): MethodInvoker<Any> {
        return methodInvokers[method] ?: MethodInvoker
            .create(cloudConfigCtrl, method)
            .also { methodInvokers[method] = it }
    }


    override fun getConfigPair(service: Class<*>): Pair<String, Int> {
        // A pair stored by registerService or an earlier lookup wins; once a pair is cached,
        // registering another parser for that class no longer changes the result.
        return if (configPairs.containsKey(service)) {
            configPairs[service] as Pair<String, Int>
        } else {
            val configPair = (configParsers[service] ?: ConfigParser.defaultParser())
                .getConfigPair(service)
            configPairs[service] = configPair
            configPair
        }
    }

    override fun register(
        configParser: ConfigParser?,
        apiEnv: Env,
        logger: Logger,
        vararg clazz: Class<*>
    ) {
        configParser?.let {
            clazz.forEach {
                // An empty configCode is only logged; the class is still registered below.
                if (configParser.getConfigPair(it).first.isNullOrEmpty())
                    Utils.logError(
                        "custom configParser ${it.name} configCode must not be null or empty !!!",
                        apiEnv,
                        logger
                    )
            }
        }
        // The first registration wins: classes that already hold a parser keep it, and a null
        // configParser stores the default parser.
        clazz
            .filter { configParsers.containsKey(it).not() }
            .forEach { configParsers[it] = configParser ?: ConfigParser.defaultParser() }
    }

    /**
     * configPairs is not cleared, so pairs from registerService and earlier lookups remain.
     */
    fun clearCaches() {
        methodInvokers.clear()
        annotationParsers.clear()
        configParsers.clear()

    }

    /**
     * 通过代理 创建 接口
     *
     * @param service 对应的service
     * @param configId 对应的configId
     * 用java的动态代理获取接口的实例
     */
    fun <T> createService(service: Class<T>, configId: String? = null, configType: Int = 1): T {
        // 校验接口是否符合规范
        Utils.validateService(service)

        if (FileService::class.java.isAssignableFrom(service)) {

            return fileService as T
        }

        return Proxy.newProxyInstance(
            service.classLoader,
            arrayOf<Class<*>>(service),
            object : InvocationHandler {
                // Calls with no parameters pass null args, so this zero-length array gives the
                // spread below a non-null value.
                private val emptyArgs = arrayOfNulls<Any>(0)
                @Throws(Throwable::class)
                override fun invoke(proxy: Any, method: Method, args: Array<Any?>?): Any? {
                    var realArgs = args
                    if (realArgs == null) {
                        realArgs = emptyArgs
                    }
                    // Methods declared by Object, such as toString or hashCode, run on the handler
                    // object instead of a MethodInvoker.
                    return if (method.declaringClass === Any::class.java) {
                        method.invoke(this, *realArgs)
                    } else obtainMethodInvoker(method).invokeMethod(configId, realArgs)
                }
            }) as T
    }

    fun <H> resolveParamAdapter(
        method: Method, p: Int, type: Type,
        annotations: Array<Annotation>, annotation: Annotation
    ): ParamAdapter<H>? {

        // The first parser in insertion order whose supports accepts the annotation builds the
        // adapter; the result is null if none does.
        return annotationParsers.firstOrNull {
            it.supports(annotation)
        }?.parse(cloudConfigCtrl, method, p, type, annotations, annotation)
    }

    fun addAnnotationParser(annotationParser: AnnotationParser) {
        if (annotationParsers.contains(annotationParser).not())
            annotationParsers.add(annotationParser)
    }


    /**
     * @param service 类名
     * @param configId 对应的configId
     */
    fun registerService(service: Class<*>, configId: String, configType: Int = 0) {
        // Only the first registration for a class is kept; later calls just log the existing pair.
        if (configPairs.containsKey(service).not()) {
            configPairs[service] = (configId to configType)
        } else {
            cloudConfigCtrl.getLogger().log(
                "ProxyManager",
                "you have already registered $service, ${configPairs[service]}"
            )
        }
    }

    /**
     * Created on first access and then returned by every createService call for a FileService
     * subtype.
     */
    val fileService: FileServiceImpl by lazy {
        FileServiceImpl(cloudConfigCtrl, cloudConfigCtrl.getLogger())
    }
}
