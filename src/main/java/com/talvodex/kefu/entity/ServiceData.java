package com.talvodex.kefu.entity;

import java.util.List;

/**
 * The data of the service reply: the news, article and gift entries, the service rows and the keywords.
 */
public class ServiceData {
	/**
	 * There are no setters, so only reflection fills these fields; their names, underscores and
	 * spelling included, have to stay as they are.
	 */
	private ServiceBean news_micro;
	private ServiceBean article_micro;
	private ServiceBean card;
	private List<ServiceBean> service;
	private List<ServiceBean> system_keywork_list;

	public ServiceBean getNews_micro() {
		return news_micro;
	}

	public ServiceBean getArticle_micro() {
		return article_micro;
	}

	public ServiceBean getCard() {
		return card;
	}

	public List<ServiceBean> getService() {
		return service;
	}

	public List<ServiceBean> getSystem_keywork_list() {
		return system_keywork_list;
	}
}
