// Stand-in for the hybrid app engine's call context, which is not served by any registry.
package com.uzmap.pkg.uzcore.uzmodule;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** One call from the page: its JSON params, and the results handed back to the page, in order. */
public class UZModuleContext {

	/** A result handed back: ret, err (null on success) and whether the page's callback is deleted. */
	public static class Result {
		public final JSONObject ret;
		public final JSONObject err;
		public final boolean delete;

		Result(JSONObject ret, JSONObject err, boolean delete) {
			this.ret = ret;
			this.err = err;
			this.delete = delete;
		}
	}

	private final JSONObject mParams;
	private final List<Result> mResults = new ArrayList<Result>();

	public UZModuleContext(JSONObject params) {
		mParams = params;
	}

	public String optString(String name) {
		return mParams.optString(name);
	}

	public int optInt(String name, int defaultValue) {
		return mParams.optInt(name, defaultValue);
	}

	public boolean optBoolean(String name, boolean defaultValue) {
		return mParams.optBoolean(name, defaultValue);
	}

	public JSONObject optJSONObject(String name) {
		return mParams.optJSONObject(name);
	}

	/**
	 * Only records the result for getResults, whereas the engine hands ret to the page's
	 * JavaScript callback and deletes that callback when delete is true.
	 */
	public void success(JSONObject ret, boolean delete) {
		mResults.add(new Result(ret, null, delete));
	}

	public void error(JSONObject ret, JSONObject err, boolean delete) {
		mResults.add(new Result(ret, err, delete));
	}

	public List<Result> getResults() {
		return mResults;
	}
}
