/*
 * Declares the news, comment, praise, collection, follow, search, juBao and share endpoints as a
 * Retrofit interface. Retrofit turns each method into a GET request whose path is relative to the
 * base URL of the Retrofit instance that creates it. Every method takes a @HeaderMap, so callers
 * can add per-request headers such as a token on top of the two fixed JSON headers. Each method
 * returns an unexecuted Call whose body is parsed into the declared response type.
 */
package com.pelvatia.financeclient.net.dal.call;

import com.pelvatia.financeclient.fragment.news.DoCommentResp;
import com.pelvatia.financeclient.fragment.news.ShareInfoResp;
import com.pelvatia.financeclient.net.module.CommentEntity;
import com.pelvatia.financeclient.net.module.NewBanner;
import com.pelvatia.financeclient.net.module.NewsCategory;
import com.pelvatia.financeclient.net.module.NewsDetail;
import com.pelvatia.financeclient.net.module.NewsItem;
import com.pelvatia.financeclient.net.module.Response;
import com.pelvatia.financeclient.net.module.ResponseT;
import com.pelvatia.financeclient.net.module.SearchResultItem;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface INewsCall {

	@Headers(value = {"Content-Type:application/json", "Accept:application/json"})
	@GET("api/news/getNewsTypeList")
	Call<Response<List<NewsCategory>>> getNewsCategory(@HeaderMap Map<String, String> headers);

	@Headers(value = {"Content-Type:application/json", "Accept:application/json"})
	@GET("api/news/getNewsBannerList")
	Call<Response<List<NewBanner>>> getNewsBanner(@HeaderMap Map<String, String> headers);

	/**
	 * currentPage and pageSize are primitives, so both are always sent. Retrofit leaves a null
	 * typeId out of the URL entirely.
	 */
	@Headers(value = {"Content-Type:application/json", "Accept:application/json"})
	@GET("api/news/getNewsList")
	Call<Response<NewsItem>> getNewsList(@HeaderMap Map<String, String> headers, @Query("typeId") String typeId, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

	@Headers(value = {"Content-Type:application/json", "Accept:application/json"})
	@GET("api/news/getNewsInfo")
	Call<Response<NewsDetail>> getNewsDetail(@HeaderMap Map<String, String> headers, @Query("newsId") String newsId, @Query("businesstype") String businesstype);

	/**
	 * Every entry of the caller-built param map is appended as a query parameter, so the map alone
	 * decides which fields this request carries; the four methods that follow use the same
	 * pattern.
	 */
	@Headers(value = {"Content-Type:application/json", "Accept:application/json"})
	@GET("api/comment/addComments")
	Call<Response<DoCommentResp>> doComment(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> param);

	@Headers(value = {"Content-Type:application/json", "Accept:application/json"})
	@GET("api/comment/getCommentByBusinessListPage")
	Call<Response<CommentEntity>> getCommentList(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> param);

	/**
	 * doThembsUp, doCollection and doFlollow all declare Response<CommentEntity> as their body
	 * type, so the converter parses each of their replies into that same type.
	 */
	@Headers(value = {"Content-Type:application/json", "Accept:application/json"})
	@GET("api/praise/updatePraise")
	Call<Response<CommentEntity>> doThembsUp(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> param);

	@Headers(value = {"Content-Type:application/json", "Accept:application/json"})
	@GET("api/collection//updateCollection")
	Call<Response<CommentEntity>> doCollection(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> param);

	@Headers(value = {"Content-Type:application/json", "Accept:application/json"})
	@GET("api/news/attendPlat")
	Call<Response<CommentEntity>> doFlollow(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> param);

	/**
	 * Retrofit percent-encodes the keyword when it places it in the query string, so callers pass
	 * it as plain text.
	 */
	@Headers(value = {"Content-Type:application/json", "Accept:application/json"})
	@GET("api/news/searchNews")
	Call<Response<List<SearchResultItem>>> doSearch(@HeaderMap Map<String, String> headers, @Query("keyword") String keyword, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

	/**
	 * juBao is the only method here that returns ResponseT instead of Response, so its reply is
	 * parsed through a different wrapper type.
	 */
	@Headers(value = {"Content-Type:application/json", "Accept:application/json"})
	@GET("api/news/inForm")
	Call<ResponseT> juBao(@HeaderMap Map<String, String> headers, @Query("businessid") String businessid, @Query("businesstype") String businesstype, @Query("content") String content);

	@Headers(value = {"Content-Type:application/json", "Accept:application/json"})
	@GET("api/share/getShareInfo")
	Call<Response<ShareInfoResp>> getShareInfo(@HeaderMap Map<String, String> headers, @Query("businessid") String businessid, @Query("businesstype") String businesstype);

	@Headers(value = {"Content-Type:application/json", "Accept:application/json"})
	@GET("api/comment//deleteComment")
	Call<Response<CommentEntity>> deleteComment(@HeaderMap Map<String, String> headers, @Query("commentid") String commentid);
}
