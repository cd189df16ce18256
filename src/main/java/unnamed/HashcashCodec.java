/*
 * Answers a proof-of-work challenge: the first buffer is parsed into a ResourceKey, a
 * HashcashSolver tries nonces 0, 1, 2 and so on until the key string with the nonce appended
 * hashes with at least the key's minor value of leading zero bits, and the winning nonce is
 * written as a long into the second buffer. encode, decode and transform all run this into a fresh
 * PacketBuffer, and writeProof, writeNonce, writeSolution and writeHashcash share one identical
 * body.
 */
package unnamed;

public class HashcashCodec implements PacketTransformer {

    void writeProof(PacketBuffer out, PacketBuffer in) {
        ResourceKey challengeKey = new ResourceKey(out);
        HashcashSolver solver = new HashcashSolver(challengeKey);
        long proofNonce = 0L;
        // The search has no upper bound and ends only when a nonce passes; each extra required bit
        // roughly doubles the expected tries, so 16 bits averages about 65,536 hashes.
        while (!solver.checkDifficulty(challengeKey.getMinor(), challengeKey.toKey(), proofNonce)) {
            proofNonce++;
        }
        in.writeLong(proofNonce);
    }

    @Override
    public PacketBuffer encode(PacketBuffer in) {
        // The input supplies the challenge and the new buffer receives only the nonce, so the
        // returned buffer is separate from the one passed in.
        PacketBuffer header = new PacketBuffer(100);
        writeNonce(in, header);
        return header;
    }

    void writeNonce(PacketBuffer out, PacketBuffer in) {
        ResourceKey challengeKey = new ResourceKey(out);
        HashcashSolver solver = new HashcashSolver(challengeKey);
        long proofNonce = 0L;
        while (!solver.checkDifficulty(challengeKey.getMinor(), challengeKey.toKey(), proofNonce)) {
            proofNonce++;
        }
        in.writeLong(proofNonce);
    }

    @Override
    public PacketBuffer decode(PacketBuffer in) {
        PacketBuffer header = new PacketBuffer(100);
        writeNonce(in, header);
        return header;
    }

    @Override
    public PacketBuffer transform(PacketBuffer in) {
        PacketBuffer header = new PacketBuffer(100);
        writeNonce(in, header);
        return header;
    }

    void writeSolution(PacketBuffer out, PacketBuffer in) {
        ResourceKey challengeKey = new ResourceKey(out);
        HashcashSolver solver = new HashcashSolver(challengeKey);
        long proofNonce = 0L;
        while (!solver.checkDifficulty(challengeKey.getMinor(), challengeKey.toKey(), proofNonce)) {
            proofNonce++;
        }
        in.writeLong(proofNonce);
    }

    void writeHashcash(PacketBuffer out, PacketBuffer challengeKeyBuffer) {
        ResourceKey challengeKey = new ResourceKey(out);
        HashcashSolver solver = new HashcashSolver(challengeKey);
        long proofNonce = 0L;
        while (!solver.checkDifficulty(challengeKey.getMinor(), challengeKey.toKey(), proofNonce)) {
            proofNonce++;
        }
        challengeKeyBuffer.writeLong(proofNonce);
    }
}
