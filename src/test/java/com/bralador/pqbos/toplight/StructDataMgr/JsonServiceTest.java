package com.bralador.pqbos.toplight.StructDataMgr;

import static org.junit.Assert.assertEquals;

import com.CaldeDex.ModelDoc.LightJDoc;
import com.bralador.modelexecutor80.musictrip_3541550506.DataServerRule;
import com.bralador.modelexecutor80.musictrip_3541550506.SampleModelTest;
import com.bralador.pqcore.topapp.ModelDocWriter;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.Function;

/** A click script calls the model's web APIs (action 802), directly and through the data server's relay ws.do, and the JSON answer lands in the form's atoms. */
@RunWith(RobolectricTestRunner.class)
public class JsonServiceTest {
	@Rule
	public DataServerRule m_Data = new DataServerRule();

	// A started local web API at strPath that answers the JSON made from the request's query, with the status given.
	private static HttpServer api(String strPath, int nStatus, Function<String, String> answer) throws Exception {
		HttpServer api = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		api.createContext(strPath, ex -> {
			byte[] data = answer.apply(ex.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "application/json");
			ex.sendResponseHeaders(nStatus, data.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(data);
			}
		});
		api.start();
		return api;
	}

	@Test
	public void webApiAnswerIsBoundToAtomsDirectlyAndThroughTheRelay() throws Exception {
		HttpServer api = api("/weather", 200, query -> "{\"city\":\"" + query.replace("city=", "") + "\",\"temp\":21,\"wind\":\"N\"}");
		try {
			String strUrl = "http://127.0.0.1:" + api.getAddress().getPort() + "/weather";
			LightJDoc doc = SampleModelTest.open(new ModelDocWriter("Api", "Api", 480, 800).input("edtCity", 20, 20, 440, 48)
					.input("edtTemp", 20, 80, 440, 48).input("edtCity2", 20, 140, 440, 48).input("edtRelay", 20, 200, 440, 48)
					.button("btnRun", 20, 260, 440, 48, "Run").onClick("action(-1, 802, 'weather'); action(-1, 802, 'relayWeather');")
					.webApi("weather", strUrl, true, "city", "#edtCity", "city", "edtCity2", "temp", "edtTemp")
					.webApi("relayWeather", strUrl, false, "city", "Jeju", "city", "edtRelay").toByteArray());
			doc.getAtomByVarName("edtCity").setValue("Busan");
			SampleModelTest.click(doc, "btnRun");
			assertEquals("Busan", String.valueOf(doc.getAtomByVarName("edtCity2").getValue()));
			assertEquals("21", String.valueOf(doc.getAtomByVarName("edtTemp").getValue()));
			assertEquals("Jeju", String.valueOf(doc.getAtomByVarName("edtRelay").getValue()));
		} finally {
			api.stop(0);
		}
	}

	@Test
	public void answerWithStatusCreatedIsBoundToTheAtom() throws Exception {
		HttpServer api = api("/order", 201, query -> "{\"id\":\"A7\"}");
		try {
			LightJDoc doc = SampleModelTest.open(new ModelDocWriter("Order", "Order", 480, 800).input("edtId", 20, 20, 440, 48)
					.button("btnOrder", 20, 80, 440, 48, "Order").onClick("action(-1, 802, 'order');")
					.webApi("order", "http://127.0.0.1:" + api.getAddress().getPort() + "/order", false, "item", "tea", "id", "edtId").toByteArray());
			SampleModelTest.click(doc, "btnOrder");
			assertEquals("A7", String.valueOf(doc.getAtomByVarName("edtId").getValue()));
		} finally {
			api.stop(0);
		}
	}
}
