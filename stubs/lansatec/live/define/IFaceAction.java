// Stand-in for the native liveness engine's IFaceAction (lansatec.live.define), its action constants.
package lansatec.live.define;

public interface IFaceAction {
}
