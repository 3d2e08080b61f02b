/*
 * Holds one lazily created cached thread pool behind a lazily created singleton; both getters are
 * synchronized, so concurrent first calls share one instance.
 */
package com.dalberix.main.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池
 */
public class ThreadManager {
	private static ThreadManager instance;
	private ExecutorService longPool;

	public static synchronized ThreadManager getInstance() {
		if (instance == null) {
			instance = new ThreadManager();
		}
		return instance;
	}

	/** 耗时任务(网络请求)使用的线程池 */
	public synchronized ExecutorService createLongPool() {
		if (longPool == null) {
			longPool = Executors.newCachedThreadPool();
		}
		return longPool;
	}
}
