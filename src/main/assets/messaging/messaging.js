// Connects the page to the app (GeckoActivity.messageDelegate, native app "browser"):
// the page's window.postMessage({toApp: ...}) goes to the app, the app's messages come back as "fromApp" events.
const port = browser.runtime.connectNative("browser");
port.onMessage.addListener(message => {
  window.dispatchEvent(new CustomEvent("fromApp", { detail: JSON.stringify(message) }));
});
window.addEventListener("message", event => {
  if (event.source === window && event.data && event.data.toApp !== undefined) {
    port.postMessage(event.data.toApp);
  }
});
