// Stand-in for the native liveness engine's IFaceSwich (lansatec.live.define), its switch constants.
package lansatec.live.define;

public interface IFaceSwich {
}
